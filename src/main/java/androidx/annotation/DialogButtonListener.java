/*
 * Dialog button listener whose behaviour depends only on the action code given at construction;
 * the clicked button index is ignored. Most codes close a dialog, either the static
 * ActivityMain.activeDialog or the one passed to onClick, and some first clear a pending flag,
 * save settings or open a help anchor through the activity. Other codes launch system settings
 * screens, restart the clock service, store a preference or send an error report. Codes outside 0
 * to 28 fall to the default branch, which sends the report.
 */
package androidx.annotation;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.Objects;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    /**
     * Selects the switch branch in onClick; fixed for the listener's lifetime.
     */
    public final int actionCode;
    public final ActivityMain activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.actionCode;
        String str = "android.intent.action.MAIN";
        switch (i2) {
            case 0:
                ActivityMain.activeDialog.cancel();
                return;
            case 1:
                MegaClockService.languageHintPending = false;
                // Targets the system language settings activity directly by package and class
                // name.
                Intent intent = new Intent(str);
                intent.setClassName("com.android.settings", "com.android.settings.LanguageSettings");
                // 268468224 is FLAG_ACTIVITY_NEW_TASK (0x10000000) plus FLAG_ACTIVITY_CLEAR_TASK
                // (0x8000), starting the screen in a fresh task.
                intent.setFlags(268468224);
                try {
                    ActivityMain.instance.startActivity(new Intent(intent));
                    return;
                } catch (Exception unused) {
                    // If the language screen cannot be started, the input-method settings screen
                    // is tried, but only when some activity resolves it; otherwise nothing
                    // happens.
                    Intent intent2 = new Intent("android.settings.INPUT_METHOD_SETTINGS");
                    if (intent2.resolveActivity(this.activity.getPackageManager()) != null) {
                        ActivityMain.startActivityIfPossible(intent2, this.activity.getApplicationContext());
                        return;
                    }
                    return;
                }
            case 2:
                // Code 2 does nothing and code 3 dismisses the passed dialog; both leave the
                // switch and the method ends.
                break;
            case 3:
                dialogInterface.dismiss();
                break;
            case 4:
            case 5:
            case 8:
            case 9:
            case 10:
            case 12:
                dialogInterface.dismiss();
                return;
            case 6:
                // Codes 6 and 7 both clear the first-run flag and save it before closing the
                // dialog; 6 then opens the remote control help section.
                ActivityMain.firstRunLaunch = false;
                this.activity.saveSettings();
                ActivityMain.activeDialog.dismiss();
                this.activity.openHelp("#remote_control");
                return;
            case 7:
                ActivityMain.firstRunLaunch = false;
                this.activity.saveSettings();
                ActivityMain.activeDialog.cancel();
                return;
            case 11:
                ActivityMain.activeDialog.cancel();
                this.activity.openHelp("#no_clock_displayed");
                return;
            case 13:
                ActivityMain.activeDialog.cancel();
                ActivityMain.requestFocusIfNeeded();
                return;
            case 14:
                ActivityMain.accessibilityDialogPending = false;
                return;
            case 15:
                dialogInterface.cancel();
                return;
            case 16:
                ActivityMain.whatsNewPending = false;
                ActivityMain.activeDialog.cancel();
                this.activity.openHelp("#WhatsNew");
                return;
            case 17:
                ActivityMain.whatsNewPending = false;
                ActivityMain.activeDialog.cancel();
                this.activity.scheduleDelayedUpdate();
                return;
            case 18:
                this.activity.openHelp("#run_after_reboot");
                return;
            case 19:
                this.activity.dayOfWeekSwitch.setChecked(true);
                ActivityMain.requestFocusIfNeeded();
                return;
            case 20:
                ActivityMain activityMain = this.activity;
                Objects.requireNonNull(activityMain);
                // Marks an external activity as launched and restarts the clock service before any
                // autostart screen is opened.
                MegaClockService.externalActivityLaunched = true;
                activityMain.restartClockService();
                // The manufacturer is lower-cased and also compared with equalsIgnoreCase, so
                // mixed-case constants below still match.
                String lowerCase = Build.MANUFACTURER.toLowerCase();
                Intent intent3 = new Intent();
                intent3.setFlags(268468224);
                // Only devices reported by isSpecialVendorDevice or matching the two manufacturers
                // named here try a vendor autostart screen; all others go straight to
                // scheduleShortRestart.
                if (activityMain.isSpecialVendorDevice() || "oneplus".equalsIgnoreCase(lowerCase) || "asus".equalsIgnoreCase(lowerCase)) {
                    try {
                        if ("xiaomi".equalsIgnoreCase(lowerCase) || "redmi".equalsIgnoreCase(lowerCase)) {
                            intent3.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                        } else if ("oppo".equalsIgnoreCase(lowerCase)) {
                            intent3.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
                        } else if ("vivo".equalsIgnoreCase(lowerCase)) {
                            intent3.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                        } else if ("Letv".equalsIgnoreCase(lowerCase)) {
                            intent3.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
                        } else if ("Honor".equalsIgnoreCase(lowerCase)) {
                            intent3.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                        } else if ("oneplus".equalsIgnoreCase(lowerCase)) {
                            intent3.setComponent(new ComponentName("com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity"));
                        } else if ("asus".equalsIgnoreCase(lowerCase)) {
                            intent3.setComponent(new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.entry.FunctionActivity")).setData(Uri.parse("mobilemanager://function/entry/AutoStart"));
                        }
                        // 65536 is PackageManager.MATCH_DEFAULT_ONLY; the screen is started only
                        // when some activity resolves the intent, else a short restart is
                        // scheduled. Any exception from the lookup or launch is swallowed.
                        if (activityMain.getPackageManager().queryIntentActivities(intent3, 65536).size() > 0) {
                            activityMain.startActivity(intent3);
                        } else {
                            activityMain.scheduleShortRestart();
                        }
                        return;
                    } catch (Exception unused2) {
                        return;
                    }
                } else {
                    activityMain.scheduleShortRestart();
                    return;
                }
            case 21:
                // Code 21 only checks that the activity is non-null and otherwise does nothing.
                Objects.requireNonNull(this.activity);
                return;
            case 22:
                Objects.requireNonNull(this.activity);
                // Stores the activity's idleTimeoutSec under the common_prefs key for the app
                // launch delay; apply writes asynchronously.
                this.activity.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).edit().putLong("App launch delay after start", this.activity.idleTimeoutSec).apply();
                return;
            case 23:
                // Unchecks the multi-launcher switch and clears the pending apps-launch flag
                // before opening the matching help section.
                ActivityMain.multiLauncherMenuSwitch.setChecked(false);
                ActivityMain.appsLaunchDialogPending = false;
                this.activity.openHelp("#menu_launch_selected_apps");
                return;
            case 24:
                ActivityMain.appsLaunchDialogPending = false;
                // Flags an external launch before starting the app list activity.
                MegaClockService.externalActivityLaunched = true;
                this.activity.startActivityAppsListJNI(ActivityMain.getAppContext());
                return;
            case 25:
                // Codes 25 and 26 set ApiHelper.enabled to false and true respectively, then
                // cancel the dialog.
                ApiHelper.enabled = false;
                ActivityMain.activeDialog.cancel();
                return;
            case 26:
                ApiHelper.enabled = true;
                ActivityMain.activeDialog.cancel();
                return;
            case 27:
                ActivityMain.activeDialog.dismiss();
                // The error log is deleted only if it exists; a failed delete is ignored.
                if (ActivityMain.errorLogFile.exists()) {
                    ActivityMain.errorLogFile.delete();
                    return;
                }
                return;
            case 28:
                ActivityMain.activeDialog.dismiss();
                return;
            default:
                // Default covers every code outside 0 to 28: cancel the dialog, record that the
                // report was sent, then email it using the anchor layout.
                ActivityMain.activeDialog.cancel();
                ActivityMain.bagReportSent = true;
                ActivityMain activityMain2 = this.activity;
                activityMain2.sendEmail(activityMain2.anchorLayout);
                return;
        }
    }

    public DialogButtonListener(ActivityMain activityMain, int i) {
        this.actionCode = i;
        this.activity = activityMain;
    }
}
