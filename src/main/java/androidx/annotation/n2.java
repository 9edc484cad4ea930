/*
 * Handles the main activity's popup menu. Each click is dispatched by item id to an action on
 * ActivityMain, usually after static flags are set on ActivityMain, MegaClockService or bw, and
 * every click returns true so the menu counts it as handled. Dismissing the popup clears the
 * activity's static popup fields. Each instance is bound to one ActivityMain and an index, and
 * also serves as the activity-result callback and as a te.
 */
package androidx.annotation;

import org.telvinia.megaclock.R;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;

import java.util.Objects;

import org.telvinia.megaclock.activity.ActivityDonate;
import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.broadcast.ReceiverTasker;
import org.telvinia.megaclock.service.MegaClockService;

public final class n2 implements te, PopupMenu.OnMenuItemClickListener, PopupMenu.OnDismissListener, ActivityResultCallback<ActivityResult> {
    public final int index;
    public final ActivityMain activity;

    public n2(ActivityMain activityMain, int i) {
        this.index = i;
        this.activity = activityMain;
    }

    @Override
    public final void onDismiss(PopupMenu menu) {
        ActivityMain.activePopup = null;
        ActivityMain.popupShowing = false;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        int i = result.getResultCode();
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // runOnUiThread runs the o2 task at once when called on the UI thread, so with
        // alarmEnabled it runs before the chosen item's action.
        if (ActivityMain.alarmEnabled) {
            this.activity.runOnUiThread(new o2(this, 0));
        }
        switch (menuItem.getItemId()) {
            case R.id.menu_restart:
                this.activity.scheduleShortRestart();
                return true;
            case R.id.menu_exit:
                this.activity.prepareAction();
                // flagB is set before a broadcast is sent to ReceiverTasker, carrying action
                // v50.exitAction and ExitClock set to true.
                MegaClockService.flagB = true;
                Intent exitAction = new Intent(v50.exitAction).putExtra("ExitClock", true).setClass(this.activity, ReceiverTasker.class);
                try {
                    // A canceled PendingIntent is ignored, and the click still counts as handled.
                    PendingIntent.getBroadcast(this.activity, 0, exitAction, 1140850688).send();
                } catch (PendingIntent.CanceledException e) {
                }
                return true;
            case R.id.menu_share:
                ActivityMain activityMain = this.activity;
                Objects.requireNonNull(activityMain);
                // b10.runChecks runs before the share intent is built. The shared text is the
                // share_message string followed by two fixed links, each on its own line.
                b10.runChecks(activityMain, true);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setFlags(268468224);
                intent.setType("text/plain");
                String shareMessage = activityMain.getResources().getString(R.string.share_message);
                StringBuilder sb = new StringBuilder();
                sb.append(shareMessage);
                sb.append("\n");
                sb.append("https://www.rustore.ru/catalog/app/org.telvinia.megaclock");
                sb.append("\n");
                sb.append("https://4pda.to/forum/index.php?showtopic=900680");
                sb.append("\n");
                String shareText = sb.toString();
                intent.putExtra("android.intent.extra.SUBJECT", activityMain.getResources().getString(R.string.app_name));
                intent.putExtra("android.intent.extra.TEXT", shareText);
                try {
                    // flagC is set and the clock service is restarted before the chooser opens. An
                    // exception from any of these three steps is swallowed.
                    MegaClockService.flagC = true;
                    activityMain.restartClockService();
                    activityMain.startActivity(Intent.createChooser(intent, activityMain.getResources().getString(R.string.app_name)));
                } catch (Exception e) {
                }
                return true;
            case R.id.menu_donate:
                // When licensed, help opens with a string from CryptoUtils.decodeString. Otherwise
                // flagC is set and ActivityDonate is started.
                if (b10.licensed) {
                    this.activity.openHelp(CryptoUtils.decodeString("I2Zha2VfcHVyY2hhc2U="));
                } else {
                    int themeId = MegaClockService.themeResId;
                    MegaClockService.flagC = true;
                    this.activity.startActivity(new Intent(this.activity.getBaseContext(), ActivityDonate.class));
                }
                return true;
            case R.id.menu_help:
                this.activity.openHelp("");
                return true;
            case R.id.menu_backup_settings:
                this.activity.prepareAction();
                ActivityMain.dialogShown = true;
                // Backup and restore run only when canWriteStorage holds and ask for storage
                // permission otherwise. Restore goes through an o2 task of kind 1 instead of
                // calling the activity directly.
                if (this.activity.canWriteStorage()) {
                    this.activity.backupSettings(true);
                } else {
                    this.activity.requestStoragePermission();
                }
                return true;
            case R.id.menu_restore_settings:
                this.activity.prepareAction();
                ActivityMain.settingsLocked = true;
                if (this.activity.canWriteStorage()) {
                    this.activity.runOnUiThread(new o2(this, 1));
                } else {
                    this.activity.requestStoragePermission();
                }
                return true;
            case R.id.menu_battery_optimization:
                this.activity.requestBatteryExemption();
                return true;
            case R.id.menu_check_updates:
                try {
                    ActivityMain current = this.activity;
                    // An exception from unregistering a receiver that is not registered is
                    // ignored, so the update check goes on.
                    current.unregisterReceiver(current.connectivityReceiver);
                } catch (Exception e) {
                }
                // With a nonzero downloadId, that download is removed from the shared
                // DownloadManager if one exists. Failures are ignored.
                if (ActivityMain.downloadId != 0) {
                    DownloadManager downloadManager = ActivityMain.downloadManager;
                    if (downloadManager != null) {
                        try {
                            downloadManager.remove(ActivityMain.downloadId);
                        } catch (Exception e) {
                        }
                    }
                }
                bw.dialogUpdateDontAsk = false;
                bw.dialogUpdateDelay = false;
                ActivityMain.downloadType = "txt";
                ActivityMain.downloadTag = "";
                MegaClockService.notifyFocus = true;
                MegaClockService.mediaKeysEnabled = false;
                this.activity.prepareAction();
                this.activity.startLoading();
                return true;
            case R.id.menu_reset_settings: {
                ActivityMain.settingsLocked = true;
                final ActivityMain mainActivity = this.activity;
                // The reset runs only when canDrawOverlay passes. Either way the click returns
                // true.
                if (mainActivity.canDrawOverlay(mainActivity)) {
                    ActivityMain.skipPreferenceSave = true;
                    final wa0 localSettings = wa0.getInstance(ActivityMain.appContext);
                    String storedValue = "";
                    // storedValue is read from wa0 only when ns.isSameOrEmpty fails for deviceId
                    // and storedId, and stays empty otherwise.
                    if (!ns.isSameOrEmpty(b10.deviceId, b10.storedId)) {
                        storedValue = localSettings.getString(v50.storedIdKey, b10.storedId);
                    }
                    // commit writes synchronously and returns false on failure, and in that case
                    // nothing after it runs.
                    if (mainActivity.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).edit().clear().commit()) {
                        bw.loadPreferences(mainActivity);
                        // After the preferences are reloaded, both ids are written back to wa0,
                        // but only when both isSameOrEmpty checks fail.
                        if (!ns.isSameOrEmpty(storedValue, b10.storedId) && !ns.isSameOrEmpty(b10.deviceId, b10.storedId)) {
                            localSettings.putString(v50.deviceIdKey, b10.deviceId);
                            localSettings.putString(v50.storedIdKey, storedValue);
                        }
                        // db0.isInitialized is cleared before ActivityMain.instance is recreated
                        // with a fade transition.
                        db0.isInitialized = false;
                        ActivityCompat.recreate(ActivityMain.instance);
                        mainActivity.overridePendingTransition(org.telvinia.megaclock.R.anim.activity_fade_in, org.telvinia.megaclock.R.anim.activity_fade_out);
                        // Two r5 tasks, of kinds 5 and 6, run on the main thread 500 ms and 2000
                        // ms later.
                        new Handler(Looper.getMainLooper()).postDelayed(new r5(mainActivity, 5), 500);
                        new Handler(Looper.getMainLooper()).postDelayed(new r5(mainActivity, 6), 2000);
                    }
                }
                return true;
            }
            default:
                return true;
        }
    }
}
