/*
 * Runs one of several UI follow-ups on the main activity, reached through owner.host.activity and
 * picked by the action code given at construction: codes 0 to 12 have their own branches, and any
 * other code shows a confirmation dialog. Most branches first require
 * MegaClockService.serviceActive, no showing dialog in the static ActivityMain.activeDialog and no
 * shown snackbar in ActivityMain.snackbar, so a new prompt is not put over one already visible.
 * Codes 4, 5 and 9 check only part of that guard, and code 6 checks nothing. Dialog branches store
 * the new dialog in activeDialog, which later guards read, then call configureDialogWindow and
 * focusButton on it.
 */
package androidx.annotation;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.github.javiersantos.piracychecker.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

public final class DialogActionRunnable implements Runnable {
   /**
    * Picks the branch in run(); it is fixed for the life of the object.
    */
   public final int action;
   /**
    * Each branch that gets past its guard dereferences owner.host.activity, so that chain must be
    * non-null by the time run() is called.
    */
   public final StartupCheckTask owner;

   public DialogActionRunnable(StartupCheckTask startupCheckTask, int i) {
      this.action = i;
      this.owner = startupCheckTask;
   }

   @Override
   public final void run() {
      // Exactly one branch runs per call; e.g. action 5 shows the no-connection snackbar, while
      // 13, any larger value or a negative value falls to default.
      switch (action) {
         // Storage prompt: shown only when the full guard passes, the activity has not set
         // skipPermissionDialog and hasStoragePermission() returns false.
         case 0:
            if (MegaClockService.serviceActive && (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) && (ActivityMain.snackbar == null || !ActivityMain.snackbar.isShown())) {
               ActivityMain activity = this.owner.host.activity;
               // Nothing follows the switch, so returning here has the same effect as the break
               // below.
               if (activity.skipPermissionDialog) {
                  return;
               }
               if (!activity.hasStoragePermission()) {
                  if (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) {
                     String needGps = activity.getResources().getString(org.telvinia.megaclock.R.string.dialog_storage_title);
                     View checkboxLayout = activity.getLayoutInflater().inflate(org.telvinia.megaclock.R.layout.dialog_checkbox, null);
                     CheckBox dontAskAgainCheckBox = checkboxLayout.findViewById(org.telvinia.megaclock.R.id.dialog_checkbox);
                     DialogBuilder dialogBuilder = new DialogBuilder(activity, org.telvinia.megaclock.R.style.AlertDialogTheme);
                     dialogBuilder.setTitle(needGps);
                     dialogBuilder.setMessage(activity.getResources().getString(org.telvinia.megaclock.R.string.dialog_storage_message));
                     dialogBuilder.setView(checkboxLayout);
                     dialogBuilder.setPositiveButton(activity.getResources().getString(org.telvinia.megaclock.R.string.button_ok), new DialogActionListener(activity, 18));
                     dialogBuilder.setNegativeButton(activity.getResources().getString(org.telvinia.megaclock.R.string.button_cancel), new DialogActionListener(activity, 17));
                     dialogBuilder.setNeutralButton(activity.getResources().getString(org.telvinia.megaclock.R.string.button_help), null);
                     dialogBuilder.setCancelable(true);
                     dialogBuilder.setOnCancelListener(new CancelHandler(activity, 15));
                     dialogBuilder.setOnDismissListener(new DialogCancelListener(activity, 17));
                     // create() is used instead of show() so that the show listener is attached
                     // before the dialog appears; a listener set after show() does not fire for
                     // that showing.
                     ActivityMain.activeDialog = dialogBuilder.create();
                     ActivityMain.activeDialog.setOnShowListener(new DialogShowListener2(activity, 3));
                     ActivityMain.activeDialog.show();
                     dontAskAgainCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(activity, 8));
                     activity.configureDialogWindow(ActivityMain.activeDialog);
                     // android.R.id.button1 is the platform ID of the positive button, so focus
                     // lands on OK; button2 is the negative button and button3 the neutral one.
                     activity.focusButton(android.R.id.button1);
                  }
               }
            }
            break;
         // An open popup is dismissed only when popupShowing is set, and only then is the
         // notification dialog requested.
         case 1:
            if (MegaClockService.serviceActive && (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) && (ActivityMain.snackbar == null || !ActivityMain.snackbar.isShown())) {
               if (ActivityMain.popupShowing) {
                  ActivityMain.activePopup.dismiss();
               }
               this.owner.host.activity.showNotificationDialog(true);
            }
            break;
         // Same as code 1, but the activity is asked for the install dialog tagged "UpdateApp".
         case 2:
            if (MegaClockService.serviceActive && (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) && (ActivityMain.snackbar == null || !ActivityMain.snackbar.isShown())) {
               if (ActivityMain.popupShowing) {
                  ActivityMain.activePopup.dismiss();
               }
               this.owner.host.activity.showInstallDialog("UpdateApp");
            }
            break;
         // Also requires PurchaseVerifier.enabled; unlike codes 1 and 2, any open popup is left in
         // place.
         case 3:
            if (PurchaseVerifier.enabled && MegaClockService.serviceActive && (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) && (ActivityMain.snackbar == null || !ActivityMain.snackbar.isShown())) {
               this.owner.host.activity.showInstallDialog("UpdateFonts");
            }
            break;
         // Checks only the service flag, so the notice can appear while a dialog or another
         // snackbar is visible. noticeSnackbarShown is set before the snackbar is built.
         case 4:
            if (MegaClockService.serviceActive) {
               ActivityMain activity = this.owner.host.activity;
               activity.noticeSnackbarShown = true;
               String message = activity.getResources().getString(org.telvinia.megaclock.R.string.snackbar_settings_notice);
               View snackbarView = activity.createSnackbar(activity, activity.rootView, org.telvinia.megaclock.R.drawable.snackbar_background, message, 2, 30000);
               Button openSettingsButton = snackbarView.findViewById(org.telvinia.megaclock.R.id.snackbar_btn_1);
               StringUtils.setupButton(openSettingsButton, org.telvinia.megaclock.R.string.button_help, activity, 12);
               Button dismissButton = snackbarView.findViewById(org.telvinia.megaclock.R.id.snackbar_btn_2);
               StringUtils.setupButton(dismissButton, org.telvinia.megaclock.R.string.button_ok, activity, 13);
               // The callback goes to whatever ActivityMain.snackbar holds after createSnackbar
               // returns; this branch does not assign that field itself.
               ActivityMain.snackbar.addCallback(new SnackbarDismissCallback(activity));
            }
            break;
         // Checks only the service flag. Snackbar.make gets duration -2
         // (Snackbar.LENGTH_INDEFINITE), and setDuration(15000) then replaces it with 15000 ms.
         case 5:
            if (MegaClockService.serviceActive) {
               ActivityMain activity = this.owner.host.activity;
               Snackbar snackbar = Snackbar.make(activity.rootView, org.telvinia.megaclock.R.string.snackbar_no_connection, -2);
               snackbar.setDuration(15000);
               // Stored in the shared static before show(), so the guards of the other branches
               // see it while it is on screen.
               ActivityMain.snackbar = snackbar;
               activity.snackbarLayout = snackbar.getView();
               activity.snackbarLayout.setBackgroundResource(org.telvinia.megaclock.R.drawable.snackbar_background);
               // The unqualified R here is the imported library resource class, whose
               // snackbar_text and snackbar_action IDs name views inside the Material snackbar
               // layout; the app's own resources are written with the fully qualified R.
               TextView snackbarTextView = activity.snackbarLayout.findViewById(R.id.snackbar_text);
               snackbarTextView.setTextColor(activity.getResources().getColor(org.telvinia.megaclock.R.color.snackbarText));
               snackbarTextView.setTextSize(14.0F);
               snackbarTextView.setMaxLines(4);
               // 16 is Gravity.CENTER_VERTICAL.
               snackbarTextView.setGravity(16);
               snackbarTextView.setPadding(40, 0, 50, 20);
               activity.snackbarActionButton = activity.snackbarLayout.findViewById(R.id.snackbar_action);
               activity.snackbarActionButton.setBackgroundResource(org.telvinia.megaclock.R.drawable.snackbar_action_background);
               activity.snackbarActionButton.setPadding(30, 0, 30, 0);
               ((Button) activity.snackbarActionButton).setGravity(16);
               ActivityMain.snackbar.setActionTextColor(activity.getResources().getColor(org.telvinia.megaclock.R.color.downloadProgress));
               // The OK action uses ActivityClickListener mode 1, whose non-zero branch clears
               // connectSnackbarShown and snackbarActionPending and drops the action button's
               // focus.
               ActivityMain.snackbar.setAction(org.telvinia.megaclock.R.string.button_ok, new ActivityClickListener(activity, 1));
               ActivityMain.snackbar.addCallback(new SnackbarCallback7(activity));
               ActivityMain.snackbar.show();
               // The flag is set only after show() has been called to show the snackbar.
               ActivityMain.connectSnackbarShown = true;
            }
            break;
         // Runs with no guard at all, even when the service is inactive.
         case 6:
            this.owner.host.activity.refreshState();
            break;
         // Remote-control dialog: focus goes to the negative (help) button when
         // NetworkMonitor.connected is false, and to the positive (close) button otherwise.
         case 7:
            if (MegaClockService.serviceActive && (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) && (ActivityMain.snackbar == null || !ActivityMain.snackbar.isShown())) {
               ActivityMain activity = this.owner.host.activity;
               Objects.requireNonNull(activity);
               if (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) {
                  DialogBuilder dialogBuilder = new DialogBuilder(activity, org.telvinia.megaclock.R.style.AlertDialogTheme);
                  String message = activity.getString(org.telvinia.megaclock.R.string.app_name);
                  dialogBuilder.setTitle(message);
                  String licScreenError = activity.getResources().getString(org.telvinia.megaclock.R.string.dialog_remote_control_message);
                  dialogBuilder.setMessage(licScreenError);
                  dialogBuilder.setPositiveButton(activity.getResources().getString(org.telvinia.megaclock.R.string.button_close), new DialogButtonListener(activity, 7));
                  String openSettings = activity.getResources().getString(org.telvinia.megaclock.R.string.button_help);
                  dialogBuilder.setNegativeButton(openSettings, new DialogButtonListener(activity, 6));
                  dialogBuilder.setCancelable(true);
                  dialogBuilder.setOnCancelListener(new CancelHandler(activity, 3));
                  // show() builds and shows in one step here, because no show listener has to be
                  // attached first.
                  ActivityMain.activeDialog = dialogBuilder.show();
                  activity.configureDialogWindow(ActivityMain.activeDialog);
                  activity.focusButton(!NetworkMonitor.connected ? android.R.id.button2 : android.R.id.button1);
               }
            }
            break;
         // Overlay dialog: also held back while MegaClockService.suppressDialog is set. When
         // contextReady is false, the accessibility dialog is requested first, and the overlay
         // dialog below is still built in the same run.
         case 8:
            if (MegaClockService.serviceActive && (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) && (ActivityMain.snackbar == null || !ActivityMain.snackbar.isShown()) && !MegaClockService.suppressDialog) {
               ActivityMain activity = this.owner.host.activity;
               Objects.requireNonNull(activity);
               if (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) {
                  if (!ActivityMain.contextReady) {
                     activity.showAccessibilityDialog();
                  }
                  String accessService = activity.getResources().getString(org.telvinia.megaclock.R.string.app_name);
                  DialogBuilder dialogBuilder = new DialogBuilder(activity, org.telvinia.megaclock.R.style.AlertDialogTheme);
                  dialogBuilder.setTitle(accessService);
                  // Html.fromHtml turns markup in the string resource into styled text for the
                  // message.
                  Spanned explicitConfirmRequest = Html.fromHtml(activity.getResources().getString(org.telvinia.megaclock.R.string.dialog_overlay_message));
                  dialogBuilder.setMessage(explicitConfirmRequest);
                  String dismiss = activity.getResources().getString(org.telvinia.megaclock.R.string.button_ok);
                  dialogBuilder.setPositiveButton(dismiss, new DialogActionListener(activity, 4));
                  String cancel = activity.getResources().getString(org.telvinia.megaclock.R.string.button_cancel);
                  dialogBuilder.setNegativeButton(cancel, new DialogActionListener(activity, 3));
                  String verify = activity.getResources().getString(org.telvinia.megaclock.R.string.button_help);
                  dialogBuilder.setNeutralButton(verify, new DialogActionListener(activity, 2));
                  // Not cancelable, so the back key and outside taps leave it open; the cancel
                  // listener then runs only on an explicit cancel() call.
                  dialogBuilder.setCancelable(false);
                  dialogBuilder.setOnCancelListener(new CancelHandler(activity, 12));
                  dialogBuilder.setOnDismissListener(new DialogCancelListener(activity, 15));
                  ActivityMain.activeDialog = dialogBuilder.show();
                  // accessDialogShown is set only after show() has returned.
                  ActivityMain.accessDialogShown = true;
                  activity.configureDialogWindow(ActivityMain.activeDialog);
                  activity.focusButton(android.R.id.button1);
               }
            }
            break;
         // accessibilityRequested is set whenever the service is active, even when a visible
         // dialog or snackbar then holds back the accessibility dialog.
         case 9:
            if (MegaClockService.serviceActive) {
               MegaClockService.accessibilityRequested = true;
               if ((ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) && (ActivityMain.snackbar == null || !ActivityMain.snackbar.isShown())) {
                  this.owner.host.activity.showAccessibilityDialog();
               }
            }
            break;
         // Delegates to the activity's showDialog() under the full guard.
         case 10:
            if (MegaClockService.serviceActive && (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) && (ActivityMain.snackbar == null || !ActivityMain.snackbar.isShown())) {
               this.owner.host.activity.showDialog();
            }
            break;
         // Battery-optimization dialog: when accessibilityChecked is false, the accessibility
         // dialog is requested first, and this dialog is still built afterwards.
         case 11:
            if (MegaClockService.serviceActive && (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) && (ActivityMain.snackbar == null || !ActivityMain.snackbar.isShown())) {
               ActivityMain activity = this.owner.host.activity;
               Objects.requireNonNull(activity);
               if (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) {
                  String message = activity.getResources().getString(org.telvinia.megaclock.R.string.dialog_battery_optimization_title);
                  if (!ActivityMain.accessibilityChecked) {
                     activity.showAccessibilityDialog();
                  }

                  View checkboxLayout = activity.getLayoutInflater().inflate(org.telvinia.megaclock.R.layout.dialog_checkbox, null);
                  CheckBox ignoreCheckBox = checkboxLayout.findViewById(org.telvinia.megaclock.R.id.dialog_checkbox);
                  // loadSettings runs right before the checkbox reads energyOptimizationDontAsk,
                  // so the box shows the value as it stands after that call.
                  activity.loadSettings(activity);
                  ignoreCheckBox.setChecked(ActivityMain.energyOptimizationDontAsk);
                  ignoreCheckBox.setEnabled(true);
                  ignoreCheckBox.setFocusable(true);
                  DialogBuilder dialogBuilder = new DialogBuilder(activity, org.telvinia.megaclock.R.style.AlertDialogTheme);
                  dialogBuilder.setTitle(message);
                  String illegal = activity.getResources().getString(org.telvinia.megaclock.R.string.dialog_battery_optimization_message);
                  dialogBuilder.setMessage(illegal);
                  dialogBuilder.setView(checkboxLayout);
                  dialogBuilder.setPositiveButton(activity.getResources().getString(org.telvinia.megaclock.R.string.button_ok), new DialogActionListener(activity, 11));
                  dialogBuilder.setNegativeButton(activity.getResources().getString(org.telvinia.megaclock.R.string.button_cancel), new DialogActionListener(activity, 10));
                  dialogBuilder.setNeutralButton(activity.getResources().getString(org.telvinia.megaclock.R.string.button_help), new DialogActionListener(activity, 9));
                  dialogBuilder.setCancelable(true);
                  dialogBuilder.setOnCancelListener(new CancelHandler(activity, 13));
                  dialogBuilder.setOnDismissListener(new DialogCancelListener(activity, 16));
                  ActivityMain.activeDialog = dialogBuilder.show();
                  ActivityMain.energyDialogShown = true;
                  // The listener is attached after setChecked above, so restoring the saved value
                  // does not trigger it.
                  ignoreCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(activity, 6));
                  activity.configureDialogWindow(ActivityMain.activeDialog);
                  activity.focusButton(android.R.id.button1);
               }
            }
            break;
         // Exact-alarm dialog: restartClockService is called before the dialog is built. The
         // dialog has positive and neutral buttons but no negative one, and no cancel or dismiss
         // listener.
         case 12:
            if (MegaClockService.serviceActive && (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) && (ActivityMain.snackbar == null || !ActivityMain.snackbar.isShown())) {
               ActivityMain activity = this.owner.host.activity;
               Objects.requireNonNull(activity);
               if (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) {
                  activity.restartClockService();
                  String important = activity.getResources().getString(org.telvinia.megaclock.R.string.app_name);
                  View checkboxLayout = activity.getLayoutInflater().inflate(org.telvinia.megaclock.R.layout.dialog_checkbox, null);
                  CheckBox autoClickCheckBox = checkboxLayout.findViewById(org.telvinia.megaclock.R.id.dialog_checkbox);
                  DialogBuilder dialogBuilder = new DialogBuilder(activity, org.telvinia.megaclock.R.style.AlertDialogTheme);
                  dialogBuilder.setTitle(important);
                  dialogBuilder.setMessage(activity.getResources().getString(org.telvinia.megaclock.R.string.dialog_exact_alarm_message));
                  dialogBuilder.setView(checkboxLayout);
                  dialogBuilder.setPositiveButton(activity.getResources().getString(org.telvinia.megaclock.R.string.button_ok), new DialogActionListener(activity, 16));
                  dialogBuilder.setNeutralButton(activity.getResources().getString(org.telvinia.megaclock.R.string.button_help), new DialogActionListener(activity, 15));
                  dialogBuilder.setCancelable(true);
                  ActivityMain.activeDialog = dialogBuilder.show();
                  autoClickCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(activity, 7));
                  activity.configureDialogWindow(ActivityMain.activeDialog);
                  activity.focusButton(android.R.id.button1);
               }
            }
            break;
         // Covers every code outside 0 to 12 and calls the static showConfirmDialog under the full
         // guard.
         default:
            if (MegaClockService.serviceActive && (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) && (ActivityMain.snackbar == null || !ActivityMain.snackbar.isShown())) {
               ActivityMain.showConfirmDialog(this.owner.host.activity);
            }
      }

   }
}
