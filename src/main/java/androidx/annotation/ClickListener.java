/*
 * Handles clicks on the update and download dialog, with the action code given at construction
 * choosing one of three branches. Action 0 cancels any queued download, clears the update flags
 * and closes the dialog. Action 1 either opens the store page or switches the dialog into a
 * downloading state and starts the download. Any other action cancels and dismisses the dialog,
 * and it also marks the prompt as postponed when the first button shows the Later text. All
 * coordination runs through the host's activity and static flags on ActivityMain,
 * ClockWidgetBuilder, MegaClockService and ReceiverAppRestory, so the listener keeps no state of
 * its own beyond its two fields.
 */
package androidx.annotation;

import org.telvinia.megaclock.R;
import android.content.pm.PackageManager;
import android.view.View;

import com.stringcare.library.SC;

import java.security.GeneralSecurityException;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.broadcast.ReceiverAppRestory;
import org.telvinia.megaclock.service.MegaClockService;

public class ClickListener implements android.view.View.OnClickListener
{
    /**
     * Selects the branch in onClick: 0, 1, or any other value for the default branch.
     */
    public final int action;
    public final CheckedChangeListener2 host;

    /**
     * The host supplies the activity whose dialog buttons are rewired and the extra view that
     * action 1 disables and hides.
     */
    public ClickListener(final CheckedChangeListener2 host, int action)
    {
        this.action = action;
        this.host = host;
    }

    public void onClick(final View v)
    {
        switch (this.action) {
            case 0:
                // A downloadId of 0 means nothing is queued; a failing remove is swallowed so the
                // dialog still closes.
                if (ActivityMain.downloadId != 0L && ActivityMain.downloadManager != null) {
                    try {
                        ActivityMain.downloadManager.remove(ActivityMain.downloadId);
                    }
                    catch (Exception ex) {}
                }
                // In APK update mode all three update flags are cleared; otherwise only the
                // activity's reset flag is cleared.
                if (ActivityMain.apkUpdateMode) {
                    ActivityMain.storeUpdateMode = false;
                    ActivityMain.downloadMode = false;
                    ActivityMain.apkUpdateMode = false;
                }
                else if (this.host.activity.dialogNeedsReset) {
                    this.host.activity.dialogNeedsReset = false;
                }
                // activeDialog is static and dismissed without a null check, so it must be showing
                // whenever this listener can fire.
                ActivityMain.activeDialog.dismiss();
                this.host.activity.scheduleDelayedUpdate();
                MegaClockService.menuVisible = false;
                if (bw.O_3 != null) {
                    bw.O_3.setVisibility(View.GONE);
                }
                break;
            case 1:{
                // With no download pending in any form, a click acts only in store-update mode,
                // where it closes the dialog and opens the store page for the app's own package;
                // otherwise the click does nothing.
                if (!ActivityMain.downloadMode && !ClockWidgetBuilder.resourceDownloadPending && !this.host.activity.dialogNeedsDismiss) {
                    if (ActivityMain.storeUpdateMode) {
                        ActivityMain.activeDialog.dismiss();
                        this.host.activity.openStorePage("org.telvinia.megaclock");
                        ActivityMain.storeUpdateMode = false;
                    }
                }
                else {
                    // Both dialog buttons are blanked, detached and disabled, so they cannot start
                    // a second download while this one runs.
                    this.host.activity.firstDialogButton.setText((CharSequence)"");
                    this.host.activity.firstDialogButton.setOnClickListener((View.OnClickListener)null);
                    this.host.activity.firstDialogButton.clearFocus();
                    this.host.activity.firstDialogButton.setEnabled(false);
                    this.host.activity.firstDialogButton.setFocusable(false);
                    this.host.activity.firstDialogButton.setHovered(false);
                    this.host.activity.secondDialogButton.setText((CharSequence)"");
                    this.host.activity.secondDialogButton.setOnClickListener((View.OnClickListener)null);
                    this.host.activity.secondDialogButton.clearFocus();
                    this.host.activity.secondDialogButton.setEnabled(false);
                    this.host.activity.secondDialogButton.setFocusable(false);
                    this.host.activity.secondDialogButton.setHovered(false);
                    // actionButton2 becomes a Cancel button whose listener is built around this
                    // instance.
                    this.host.activity.actionButton2.setText(R.string.button_cancel);
                    this.host.activity.actionButton2.setOnClickListener((View.OnClickListener)new SettingsClickListener(this, 1));
                    // The fonts title is used when either dialogNeedsDismiss or
                    // resourceDownloadPending is set; otherwise the update title is used.
                    if (!this.host.activity.dialogNeedsDismiss && !ClockWidgetBuilder.resourceDownloadPending) {
                        ActivityMain.activeDialog.setTitle((CharSequence)this.host.activity.getResources().getString(R.string.dialog_downloading_update));
                    }
                    else {
                        ActivityMain.activeDialog.setTitle((CharSequence)this.host.activity.getResources().getString(R.string.dialog_downloading_fonts));
                    }
                    ((View)this.host.extra).setEnabled(false);
                    ((View)this.host.extra).setVisibility(View.INVISIBLE);
                    this.host.activity.downloadProgressBar.setVisibility(View.VISIBLE);
                    // Any stale APK file and earlier queued download are dropped first, and
                    // downloadId is reset to 0 to mark that nothing is queued; errors here are
                    // ignored.
                    try {
                        if (ActivityMain.apkFile.exists()) {
                            ActivityMain.apkFile.delete();
                        }
                        if (ActivityMain.downloadId != 0L && ActivityMain.downloadManager != null) {
                            try {
                                ActivityMain.downloadManager.remove(ActivityMain.downloadId);
                            }
                            catch (Exception ex2) {}
                        }
                        ActivityMain.downloadId = 0L;
                    }
                    catch (Exception ex3) {}
                    MegaClockService.mediaKeysEnabled = false;
                    // APK mode records type "apk"; otherwise either dialog flag selects type
                    // "zip". When neither holds, the dialog still switches to its downloading
                    // state but no download call is made.
                    if (ActivityMain.apkUpdateMode) {
                        ActivityMain.downloadType = "apk";
                        this.host.activity.prepareFontFile("apk");
                    }
                    else if ((this.host.activity.dialogNeedsReset || this.host.activity.dialogNeedsDismiss)) {
                    	ActivityMain.downloadType = "zip";
                        try {
                            // A non-empty fontsServer overrides the decrypted address; security
                            // and package errors are swallowed, in which case no download starts.
                            ActivityMain.fontText = CryptoUtils.decrypt(this.host.activity, SC.b(ActivityMain.appContext.getResources().getString(2131951646)));
                            if (!ActivityMain.fontsServer.equals("")) {
                                ActivityMain.fontText = ActivityMain.fontsServer;
                            }
                            this.host.activity.downloadApk(ActivityMain.fontText);
                        } catch (GeneralSecurityException e) {
                        } catch (PackageManager.NameNotFoundException e2) {}
                    }
                }
                break;
            }
            default:
                if (ActivityMain.downloadId != 0L && ActivityMain.downloadManager != null) {
                    try {
                        ActivityMain.downloadManager.remove(ActivityMain.downloadId);
                    }
                    catch (Exception ex) {}
                }
                // The prompt is postponed only when the first button shows the Later text: the
                // update delay is set and both restart flags are cleared.
                if (this.host.activity.getString(R.string.button_later).contentEquals(this.host.activity.firstDialogButton.getText())) {
                    ClockWidgetBuilder.dialogUpdateDelay = true;
                    ReceiverAppRestory.restartRequested = false;
                    ReceiverAppRestory.dialogShown = false;
                }
                // Store and download modes are cleared on every default click before the dialog
                // closes.
                ActivityMain.storeUpdateMode = false;
                ActivityMain.downloadMode = false;
                ActivityMain.activeDialog.dismiss();
                break;
        }
    }
}
