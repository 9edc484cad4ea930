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

/**
 * Deferred startup step whose action number selects which prompt to show. Most cases require the
 * service to be active, no dialog showing, and no snackbar shown, so that only one prompt appears
 * at a time.
 */
public final class DialogActionRunnable implements Runnable {
   public final int action;
   public final StartupCheckTask owner;

   public DialogActionRunnable(StartupCheckTask startupCheckTask, int i) {
      this.action = i;
      this.owner = startupCheckTask;
   }

   @Override
   public final void run() {
      switch (action) {
         case 0:
            // This guard is checked again when the task runs rather than when it is queued,
            // because a dialog may have opened in the meantime.
            if (MegaClockService.serviceActive && (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) && (ActivityMain.snackbar == null || !ActivityMain.snackbar.isShown())) {
               ActivityMain activity = this.owner.host.activity;
               // The skip flag on the activity suppresses this prompt entirely, even when storage
               // permission is missing.
               if (activity.skipPermissionDialog) {
                  return;
               }
               if (!activity.hasStoragePermission()) {
                  // The dialog check repeats the outer guard. It is kept so that this block stays
                  // correct if the outer condition changes.
                  if (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) {
                     String needGps = activity.getResources().getString(2131952044);
                     View checkboxLayout = activity.getLayoutInflater().inflate(2131558461, null);
                     CheckBox dontAskAgainCheckBox = checkboxLayout.findViewById(2131361850);
                     DialogBuilder dialogBuilder = new DialogBuilder(activity, 2132017161);
                     dialogBuilder.setTitle(needGps);
                     dialogBuilder.setMessage(activity.getResources().getString(2131951697));
                     dialogBuilder.setView(checkboxLayout);
                     dialogBuilder.setPositiveButton(activity.getResources().getString(2131951919), new DialogActionListener(activity, 18));
                     dialogBuilder.setNegativeButton(activity.getResources().getString(2131951676), new DialogActionListener(activity, 17));
                     // The neutral button has no listener, so pressing it only dismisses the
                     // dialog.
                     dialogBuilder.setNeutralButton(activity.getResources().getString(2131952282), null);
                     dialogBuilder.setCancelable(true);
                     dialogBuilder.setOnCancelListener(new CancelHandler(activity, 15));
                     dialogBuilder.setOnDismissListener(new DialogCancelListener(activity, 17));
                     // The dialog is created rather than shown here so that the show listener can
                     // be attached before show() runs.
                     ActivityMain.activeDialog = dialogBuilder.create();
                     ActivityMain.activeDialog.setOnShowListener(new DialogShowListener2(activity, 3));
                     ActivityMain.activeDialog.show();
                     // The checkbox listener is attached after show(), so setting its state
                     // beforehand would not fire it.
                     dontAskAgainCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(activity, 8));
                     activity.configureDialogWindow(ActivityMain.activeDialog);
                     // Focus moves to the positive button. This is done after
                     // configureDialogWindow so that it applies to the configured window.
                     activity.focusButton(android.R.id.button1);
                  }
               }
            }
            break;
         case 1:
            if (MegaClockService.serviceActive && (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) && (ActivityMain.snackbar == null || !ActivityMain.snackbar.isShown())) {
               // Any open popup is closed first so that it does not overlap the dialog.
               if (ActivityMain.popupShowing) {
                  ActivityMain.activePopup.dismiss();
               }
               this.owner.host.activity.showNotificationDialog(true);
            }
            break;
         case 2:
            if (MegaClockService.serviceActive && (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) && (ActivityMain.snackbar == null || !ActivityMain.snackbar.isShown())) {
               if (ActivityMain.popupShowing) {
                  ActivityMain.activePopup.dismiss();
               }
               this.owner.host.activity.showInstallDialog("UpdateApp");
            }
            break;
         case 3:
            // This case also requires the renderer to be enabled.
            if (PurchaseVerifier.enabled && MegaClockService.serviceActive && (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) && (ActivityMain.snackbar == null || !ActivityMain.snackbar.isShown())) {
               this.owner.host.activity.showInstallDialog("UpdateFonts");
            }
            break;
         case 4:
            if (MegaClockService.serviceActive) {
               ActivityMain activity = this.owner.host.activity;
               // The flag is set before the snackbar is built, so later runs can tell that the
               // notice was already shown.
               activity.noticeSnackbarShown = true;
               String message = activity.getResources().getString(2131952014);
               // Shown for 30000 ms, which is 30 seconds.
               View snackbarView = activity.createSnackbar(activity, activity.rootView, 2131231061, message, 2, 30000);
               Button openSettingsButton = snackbarView.findViewById(2131362360);
               StringUtils.setupButton(openSettingsButton, 2131952282, activity, 12);
               Button dismissButton = snackbarView.findViewById(2131362361);
               StringUtils.setupButton(dismissButton, 2131951919, activity, 13);
               // The dismiss callback is attached to the snackbar that createSnackbar stored in
               // the static field.
               ActivityMain.snackbar.addCallback(new SnackbarDismissCallback(activity));
            }
            break;
         case 5:
            if (MegaClockService.serviceActive) {
               ActivityMain activity = this.owner.host.activity;
               // The duration argument -2 is the indefinite length; field d then sets 15000 ms.
               Snackbar snackbar = Snackbar.make(activity.rootView, 2131951690, -2);
               snackbar.setDuration(15000);
               ActivityMain.snackbar = snackbar;
               activity.snackbarLayout = snackbar.getView();
               activity.snackbarLayout.setBackgroundResource(2131231061);
               TextView snackbarTextView = activity.snackbarLayout.findViewById(R.id.snackbar_text);
               snackbarTextView.setTextColor(activity.getResources().getColor(2131100442));
               snackbarTextView.setTextSize(14.0F);
               snackbarTextView.setMaxLines(4);
               snackbarTextView.setGravity(16);
               snackbarTextView.setPadding(40, 0, 50, 20);
               activity.snackbarActionButton = activity.snackbarLayout.findViewById(R.id.snackbar_action);
               activity.snackbarActionButton.setBackgroundResource(2131231060);
               activity.snackbarActionButton.setPadding(30, 0, 30, 0);
               ((Button) activity.snackbarActionButton).setGravity(16);
               ActivityMain.snackbar.setActionTextColor(activity.getResources().getColor(2131099709));
               // The action click uses ActivityClickListener mode 1, which clears
               // connectSnackbarShown again.
               ActivityMain.snackbar.setAction(2131951919, new ActivityClickListener(activity, 1));
               ActivityMain.snackbar.addCallback(new SnackbarCallback7(activity));
               ActivityMain.snackbar.show();
               // The flag is set only after show() has been called to show the snackbar.
               ActivityMain.connectSnackbarShown = true;
            }
            break;
         case 6:
            this.owner.host.activity.refreshState();
            break;
         case 7:
            if (MegaClockService.serviceActive && (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) && (ActivityMain.snackbar == null || !ActivityMain.snackbar.isShown())) {
               ActivityMain activity = this.owner.host.activity;
               Objects.requireNonNull(activity);
               if (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) {
                  DialogBuilder dialogBuilder = new DialogBuilder(activity, 2132017161);
                  String message = activity.getString(2131952154);
                  dialogBuilder.setTitle(message);
                  String licScreenError = activity.getResources().getString(2131951706);
                  dialogBuilder.setMessage(licScreenError);
                  dialogBuilder.setPositiveButton(activity.getResources().getString(2131951687), new DialogButtonListener(activity, 7));
                  String openSettings = activity.getResources().getString(2131952282);
                  dialogBuilder.setNegativeButton(openSettings, new DialogButtonListener(activity, 6));
                  dialogBuilder.setCancelable(true);
                  dialogBuilder.setOnCancelListener(new CancelHandler(activity, 3));
                  ActivityMain.activeDialog = dialogBuilder.show();
                  activity.configureDialogWindow(ActivityMain.activeDialog);
                  // Without a network connection, focus goes to the negative (settings) button;
                  // otherwise it goes to the positive button.
                  activity.focusButton(!NetworkMonitor.connected ? android.R.id.button2 : android.R.id.button1);
               }
            }
            break;
         case 8:
            // This case is additionally blocked while the service's suppressDialog flag is set.
            if (MegaClockService.serviceActive && (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) && (ActivityMain.snackbar == null || !ActivityMain.snackbar.isShown()) && !MegaClockService.suppressDialog) {
               ActivityMain activity = this.owner.host.activity;
               Objects.requireNonNull(activity);
               if (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) {
                  // When the context is not ready, the accessibility dialog is requested before
                  // this dialog is built.
                  if (!ActivityMain.contextReady) {
                     activity.showAccessibilityDialog();
                  }
                  String accessService = activity.getResources().getString(2131952154);
                  DialogBuilder dialogBuilder = new DialogBuilder(activity, 2132017161);
                  dialogBuilder.setTitle(accessService);
                  Spanned explicitConfirmRequest = Html.fromHtml(activity.getResources().getString(2131951987));
                  dialogBuilder.setMessage(explicitConfirmRequest);
                  String dismiss = activity.getResources().getString(2131951919);
                  dialogBuilder.setPositiveButton(dismiss, new DialogActionListener(activity, 4));
                  String cancel = activity.getResources().getString(2131951676);
                  dialogBuilder.setNegativeButton(cancel, new DialogActionListener(activity, 3));
                  String verify = activity.getResources().getString(2131952282);
                  dialogBuilder.setNeutralButton(verify, new DialogActionListener(activity, 2));
                  // Not cancelable, so the user must choose one of the three buttons. The cancel
                  // listener is still registered.
                  dialogBuilder.setCancelable(false);
                  dialogBuilder.setOnCancelListener(new CancelHandler(activity, 12));
                  dialogBuilder.setOnDismissListener(new DialogCancelListener(activity, 15));
                  ActivityMain.activeDialog = dialogBuilder.show();
                  // The flag is recorded after show() so that it reflects a dialog that has
                  // actually appeared.
                  ActivityMain.accessDialogShown = true;
                  activity.configureDialogWindow(ActivityMain.activeDialog);
                  activity.focusButton(android.R.id.button1);
               }
            }
            break;
         case 9:
            if (MegaClockService.serviceActive) {
               // The request flag is set even if a dialog or snackbar blocks the prompt now, so
               // the request is not lost.
               MegaClockService.accessibilityRequested = true;
               if ((ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) && (ActivityMain.snackbar == null || !ActivityMain.snackbar.isShown())) {
                  this.owner.host.activity.showAccessibilityDialog();
               }
            }
            break;
         case 10:
            if (MegaClockService.serviceActive && (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) && (ActivityMain.snackbar == null || !ActivityMain.snackbar.isShown())) {
               this.owner.host.activity.showDialog();
            }
            break;
         case 11:
            if (MegaClockService.serviceActive && (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) && (ActivityMain.snackbar == null || !ActivityMain.snackbar.isShown())) {
               ActivityMain activity = this.owner.host.activity;
               Objects.requireNonNull(activity);
               if (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) {
                  String message = activity.getResources().getString(2131951703);
                  if (!ActivityMain.accessibilityChecked) {
                     activity.showAccessibilityDialog();
                  }

                  View checkboxLayout = activity.getLayoutInflater().inflate(2131558461, null);
                  CheckBox ignoreCheckBox = checkboxLayout.findViewById(2131361850);
                  // Settings are loaded before the checkbox is set, so it reflects the stored
                  // don't-ask choice.
                  activity.loadSettings(activity);
                  ignoreCheckBox.setChecked(ActivityMain.energyOptimizationDontAsk);
                  ignoreCheckBox.setEnabled(true);
                  ignoreCheckBox.setFocusable(true);
                  DialogBuilder dialogBuilder = new DialogBuilder(activity, 2132017161);
                  dialogBuilder.setTitle(message);
                  String illegal = activity.getResources().getString(2131951701);
                  dialogBuilder.setMessage(illegal);
                  dialogBuilder.setView(checkboxLayout);
                  dialogBuilder.setPositiveButton(activity.getResources().getString(2131951919), new DialogActionListener(activity, 11));
                  dialogBuilder.setNegativeButton(activity.getResources().getString(2131951676), new DialogActionListener(activity, 10));
                  dialogBuilder.setNeutralButton(activity.getResources().getString(2131952282), new DialogActionListener(activity, 9));
                  dialogBuilder.setCancelable(true);
                  dialogBuilder.setOnCancelListener(new CancelHandler(activity, 13));
                  dialogBuilder.setOnDismissListener(new DialogCancelListener(activity, 16));
                  ActivityMain.activeDialog = dialogBuilder.show();
                  ActivityMain.energyDialogShown = true;
                  // The listener is attached after setChecked, so restoring the stored value does
                  // not trigger a change.
                  ignoreCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(activity, 6));
                  activity.configureDialogWindow(ActivityMain.activeDialog);
                  activity.focusButton(android.R.id.button1);
               }
            }
            break;
         case 12:
            if (MegaClockService.serviceActive && (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) && (ActivityMain.snackbar == null || !ActivityMain.snackbar.isShown())) {
               ActivityMain activity = this.owner.host.activity;
               Objects.requireNonNull(activity);
               if (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) {
                  // The clock service is restarted before this dialog is built.
                  activity.restartClockService();
                  String important = activity.getResources().getString(2131952154);
                  View checkboxLayout = activity.getLayoutInflater().inflate(2131558461, null);
                  CheckBox autoClickCheckBox = checkboxLayout.findViewById(2131361850);
                  DialogBuilder dialogBuilder = new DialogBuilder(activity, 2132017161);
                  dialogBuilder.setTitle(important);
                  dialogBuilder.setMessage(activity.getResources().getString(2131951705));
                  dialogBuilder.setView(checkboxLayout);
                  dialogBuilder.setPositiveButton(activity.getResources().getString(2131951919), new DialogActionListener(activity, 16));
                  dialogBuilder.setNeutralButton(activity.getResources().getString(2131952282), new DialogActionListener(activity, 15));
                  dialogBuilder.setCancelable(true);
                  ActivityMain.activeDialog = dialogBuilder.show();
                  autoClickCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(activity, 7));
                  activity.configureDialogWindow(ActivityMain.activeDialog);
                  activity.focusButton(android.R.id.button1);
               }
            }
            break;
         // Any action number above 12 falls through to the confirm dialog.
         default:
            if (MegaClockService.serviceActive && (ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) && (ActivityMain.snackbar == null || !ActivityMain.snackbar.isShown())) {
               ActivityMain.showConfirmDialog(this.owner.host.activity);
            }
      }

   }
}
