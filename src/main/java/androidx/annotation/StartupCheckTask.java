/*
 * Runs the startup check chain for ActivityMain: when the service is enabled and idle, it works
 * through a fixed priority list of prompts and schedules the first one that applies. The prompts
 * cover the What's new notice, notification, overlay, battery, exact-alarm and storage
 * permissions, and several notices. State is shared through static flags of ActivityMain,
 * MegaClockService, ClockDisplay and others, which this run both reads and refreshes, including
 * the resolved settings intents. Prompts are posted to the main looper as DialogActionRunnable
 * with a numeric action, mostly after 400 ms. The run returns right after scheduling one, so a
 * later run picks up the next check.
 */
package androidx.annotation;

import org.telvinia.megaclock.R;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import java.io.File;
import java.util.Locale;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.broadcast.ReceiverAppRestory;
import org.telvinia.megaclock.service.MegaClockService;
import org.telvinia.megaclock.service.utils.ButtonRemapService;

/**
 * Keeps no state beyond the host, so repeated runs can differ only because earlier runs changed
 * shared static flags such as notificationsRequested or errorLogDialogShown.
 */
public final class StartupCheckTask implements Runnable {
    /**
     * Only its activity field is used; every check reads or changes that activity.
     */
    public final d3 host;

    public StartupCheckTask(d3 host) {
        this.host = host;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Action 6 is posted on every run, before any early return, so it happens even when the
        // checks are skipped.
        new Handler(Looper.getMainLooper()).post(new DialogActionRunnable(this, 6));
        // A skip request is used up: only skipStartupCheck is cleared here, so startupSuspended
        // keeps suppressing runs until something else clears it.
        if (ActivityMain.skipStartupCheck || ActivityMain.startupSuspended) {
            ActivityMain.skipStartupCheck = false;
            return;
        }
        // All later checks need the service enabled, not busy or locked, no install or settings
        // screen in progress, and the activity not finishing; otherwise only action 6 runs.
        if (!MegaClockService.serviceBusy && !ActivityMain.installInProgress && !ActivityMain.settingsScreenOpen && !MegaClockService.serviceLocked && !this.host.activity.isFinishing() && MegaClockService.serviceEnabled) {
            // On the first launch of a first run, action 7 is scheduled after 500 ms and every
            // other check waits for a later run.
            if (ActivityMain.firstRun && ActivityMain.firstRunLaunch) {
                new Handler(Looper.getMainLooper()).postDelayed(new DialogActionRunnable(this, 7), 500L);
                return;
            }
            // A later run during first run ends that state and marks setup and the update check
            // done, which later enables actions 4 and 5.
            if (ActivityMain.firstRun) {
                ActivityMain.firstRun = false;
                ActivityMain.setupCompleted = true;
                ActivityMain.updateChecked = true;
            }
            // The "What's new" prompt of a new version appears at most once per activity instance,
            // guarded by errorLogDialogShown. The old version's crash logs are deleted before it shows.
            if (ActivityMain.whatsNewPending && !this.host.activity.errorLogDialogShown) {
                if (ActivityMain.errorLogFile.exists()) {
                    ActivityMain.errorLogFile.delete();
                }
                // The external log copy is deleted only when storage permission is held.
                if (this.host.activity.hasStoragePermission()) {
                    String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File file = new File(StringUtils.concat(absolutePath, "/.MegaClock/MegaClockErrorLog.txt"));
                    if (file.exists()) {
                        file.delete();
                    }
                }
                // Any visible dialog or snackbar is dismissed first, so the "What's new" dialog
                // replaces it.
                Dialog dialog = ActivityMain.activeDialog;
                if (dialog != null && dialog.isShowing()) {
                    ActivityMain.activeDialog.dismiss();
                }
                BaseTransientBottomBar baseTransientBottomBar = ActivityMain.snackbar;
                if (baseTransientBottomBar != null && baseTransientBottomBar.isShown()) {
                    ActivityMain.snackbar.dismiss();
                }
                // Both flags block action 2 when set, so clearing them lets that prompt appear
                // again.
                ClockDisplay.dialogUpdateDontAsk = false;
                ClockDisplay.dialogUpdateDelay = false;
                ActivityMain activityVar = this.host.activity;
                Dialog dialog2 = ActivityMain.activeDialog;
                // Checked again after the dismiss above; if a dialog still shows, nothing is built
                // and errorLogDialogShown stays false, so a later run retries, but this run still
                // returns.
                if (dialog2 == null || !dialog2.isShowing()) {
                    String string = activityVar.getResources().getString(R.string.app_name);
                    DialogBuilder dialogBuilder = new DialogBuilder(activityVar, R.style.AlertDialogTheme);
                    dialogBuilder.setTitle(string);
                    dialogBuilder.setMessage(activityVar.getResources().getString(R.string.dialog_whats_new_message));
                    dialogBuilder.setPositiveButton(activityVar.getResources().getString(R.string.button_ok), new DialogButtonListener(activityVar, 17));
                    dialogBuilder.setNegativeButton(activityVar.getResources().getString(R.string.button_whats_new), new DialogButtonListener(activityVar, 16));
                    dialogBuilder.setCancelable(true);
                    dialogBuilder.setOnCancelListener(new r2(activityVar, 6));
                    dialogBuilder.setOnDismissListener(new s2(activityVar, 10));
                    AlertDialog errorLogDialog = dialogBuilder.show();
                    // Storing it as activeDialog makes later runs stop at the visible-dialog
                    // check; errorLogDialogShown keeps the prompt from reappearing.
                    ActivityMain.activeDialog = errorLogDialog;
                    activityVar.errorLogDialogShown = true;
                    activityVar.configureDialogWindow(errorLogDialog);
                    // button2 is the negative button of an AlertDialog, here the What's new
                    // button.
                    activityVar.focusButton(android.R.id.button2);
                }
                return;
            }
            // Read before the request below sets it, so the request is only made when no earlier
            // run made it.
            boolean notificationsRequested = ActivityMain.notificationsRequested;
            int sdkInt = Build.VERSION.SDK_INT;
            // Android 13+ needs the notification permission before going on
            if (sdkInt >= 33) {
                ActivityMain activity = this.host.activity;
                boolean granted;
                // A nonzero result means the permission is not granted. The request uses code 121,
                // is made once, and this run ends; later runs continue with the remaining checks.
                if (PermissionUtils.checkPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0 && !notificationsRequested) {
                    ActivityMain.notificationsRequested = true;
                    PermissionUtils.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 121);
                    granted = false;
                } else {
                    granted = true;
                }
                if (!granted) {
                    return;
                }
            }
            ActivityMain activity = this.host.activity;
            boolean canDrawOverlay = activity.canDrawOverlay(activity.getApplicationContext());
            // overlayMissing keeps only the overlay result; the value written to
            // permissionsMissing here is replaced on the next line.
            boolean overlayMissing = ActivityMain.permissionsMissing = !canDrawOverlay;
            // batteryIntentAvailable is read before this run refreshes it further down, so it
            // holds an earlier run's result. Example: overlay allowed, optimization active,
            // energyOptimizationDontAsk false and no earlier intent found gives false.
            ActivityMain.permissionsMissing = !canDrawOverlay || (!ActivityMain.isIgnoringBatteryOptimizations(this.host.activity) && (ActivityMain.energyOptimizationDontAsk || ActivityMain.batteryIntentAvailable));
            // Each settings intent is first tried with a package: URI for this app; if no activity
            // handles it, it is retried without data, and the flag records whether either form
            // resolves.
            this.host.activity.overlayIntent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse(StringUtils.builder("package:").append(this.host.activity.getPackageName()).toString()));
            ActivityMain.contextReady = this.host.activity.canHandleIntent(this.host.activity.overlayIntent);
            if (!ActivityMain.contextReady) {
                this.host.activity.overlayIntent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                ActivityMain.contextReady = this.host.activity.canHandleIntent(this.host.activity.overlayIntent);
            }
            // overlayPermissionMissing changes only when an overlay settings screen exists;
            // otherwise it keeps its earlier value.
            if (ActivityMain.contextReady) {
                ActivityMain.overlayPermissionMissing = overlayMissing;
            }
            this.host.activity.batteryOptimizationIntent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", Uri.parse(StringUtils.builder("package:").append(this.host.activity.getPackageName()).toString()));
            ActivityMain.batteryIntentAvailable = this.host.activity.canHandleIntent(this.host.activity.batteryOptimizationIntent);
            if (!ActivityMain.batteryIntentAvailable) {
                this.host.activity.batteryOptimizationIntent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                ActivityMain.batteryIntentAvailable = this.host.activity.canHandleIntent(this.host.activity.batteryOptimizationIntent);
            }
            // batteryOptimized likewise changes only when a battery settings screen resolves.
            if (ActivityMain.batteryIntentAvailable) {
                ActivityMain.batteryOptimized = !ActivityMain.isIgnoringBatteryOptimizations(this.host.activity);
            }
            this.host.activity.usageAccessIntent = new Intent("android.settings.USAGE_ACCESS_SETTINGS", Uri.parse(StringUtils.builder("package:").append(this.host.activity.getPackageName()).toString()));
            ActivityMain.usageAccessIntentAvailable = this.host.activity.canHandleIntent(this.host.activity.usageAccessIntent);
            if (!ActivityMain.usageAccessIntentAvailable) {
                this.host.activity.usageAccessIntent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
                ActivityMain.usageAccessIntentAvailable = this.host.activity.canHandleIntent(this.host.activity.usageAccessIntent);
            }
            if (ActivityMain.usageAccessIntentAvailable) {
                ActivityMain.hasUsageStatsPermission(this.host.activity);
            }
            // The exact-alarm settings action exists only from API 31, so older devices leave
            // exactAlarmMissing unchanged.
            if (sdkInt >= 31) {
                this.host.activity.exactAlarmIntent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", Uri.parse(StringUtils.builder("package:").append(this.host.activity.getPackageName()).toString()));
                ActivityMain.exactAlarmIntentAvailable = this.host.activity.canHandleIntent(this.host.activity.exactAlarmIntent);
                if (!ActivityMain.exactAlarmIntentAvailable) {
                    this.host.activity.exactAlarmIntent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                    ActivityMain.exactAlarmIntentAvailable = this.host.activity.canHandleIntent(this.host.activity.exactAlarmIntent);
                }
                if (ActivityMain.exactAlarmIntentAvailable) {
                    NetworkMonitor.alarmManager = (AlarmManager) this.host.activity.getSystemService("alarm");
                    ActivityMain.exactAlarmMissing = !NetworkMonitor.canScheduleAlarms();
                }
            }
            // Checked again after the intent probing; if set now, the refreshed flags stay but no
            // prompt is scheduled.
            if (ActivityMain.settingsScreenOpen) {
                return;
            }
            // Permission prompts follow a fixed order: overlay (8), then, when no overlay screen
            // resolves, 9 or 10 chosen by energyOptimizationDontAsk, else battery (11), then exact
            // alarms (12); each waits 400 ms and ends the run.
            if (ActivityMain.permissionsMissing) {
                if (ActivityMain.overlayPermissionMissing && !ActivityMain.overlayDontAsk) {
                    new Handler(Looper.getMainLooper()).postDelayed(new DialogActionRunnable(this, 8), 400L);
                    return;
                }
                // With no overlay screen but overlay already allowed, neither 9 nor 10 runs and
                // the battery and alarm branches are skipped, so the run falls through to the
                // checks below.
                if (!ActivityMain.contextReady) {
                    if (!canDrawOverlay && !ActivityMain.energyOptimizationDontAsk) {
                        new Handler(Looper.getMainLooper()).postDelayed(new DialogActionRunnable(this, 9), 400L);
                        return;
                    } else if (!canDrawOverlay) {
                        new Handler(Looper.getMainLooper()).postDelayed(new DialogActionRunnable(this, 10), 400L);
                        return;
                    }
                } else if (ActivityMain.batteryOptimized && !ActivityMain.energyOptimizationDontAsk && !ActivityMain.energyDialogShown) {
                    new Handler(Looper.getMainLooper()).postDelayed(new DialogActionRunnable(this, 11), 400L);
                    return;
                } else if (sdkInt >= 31 && ActivityMain.exactAlarmMissing && !ActivityMain.exactAlarmDontAsk) {
                    new Handler(Looper.getMainLooper()).postDelayed(new DialogActionRunnable(this, 12), 400L);
                    return;
                }
            }
            // A visible dialog or snackbar ends the run, so prompts never stack on top of each
            // other.
            Dialog dialog3 = ActivityMain.activeDialog;
            if (dialog3 != null && dialog3.isShowing()) {
                return;
            }
            BaseTransientBottomBar baseTransientBottomBar2 = ActivityMain.snackbar;
            if (baseTransientBottomBar2 != null && baseTransientBottomBar2.isShown()) {
                return;
            }
            // Action 0 asks for storage access unless the user chose not to be asked.
            if (!this.host.activity.hasStoragePermission() && !ActivityMain.storageAccessDontAsk) {
                new Handler(Looper.getMainLooper()).postDelayed(new DialogActionRunnable(this, 0), 400L);
                return;
            }
            // Action 1 needs a finished first run, either the clock running or bw.v with bw.y
            // false or a non-legacy API, and the ButtonRemapService setting off.
            if (!ActivityMain.firstRun && ((MegaClockService.clockRunning || (bw.v && (!bw.y || !ApiHelper.legacyApi))) && !ButtonRemapService.isEnabledInSettings())) {
                new Handler(Looper.getMainLooper()).postDelayed(new DialogActionRunnable(this, 1), 400L);
                return;
            }
            // Action 2 needs network, an unhandled restore with ReceiverAppRestory.dialogShown
            // set, no overlay or battery problem, neither update flag set and no active warning.
            if (!ActivityMain.firstRun && NetworkAvailability.isAvailable(this.host.activity.getApplicationContext(), false) && !ActivityMain.restoreHandled && ReceiverAppRestory.dialogShown && !ActivityMain.overlayPermissionMissing && !ActivityMain.batteryOptimized && !ClockDisplay.dialogUpdateDontAsk && !ClockDisplay.dialogUpdateDelay && !MegaClockService.warningActive) {
                new Handler(Looper.getMainLooper()).postDelayed(new DialogActionRunnable(this, 2), 400L);
                return;
            }
            // The day's update check (w0 action 15) raises restorePending; DialogActionRunnable 3
            // then offers the fonts pack to a licensed user.
            if (!ActivityMain.firstRun && NetworkAvailability.isAvailable(this.host.activity.getApplicationContext(), false) && MegaClockService.restorePending && !this.host.activity.dialogNeedsReset && !bw.D && !ActivityMain.startupSuspended && !ActivityMain.overlayPermissionMissing && !ActivityMain.batteryOptimized) {
                new Handler(Looper.getMainLooper()).postDelayed(new DialogActionRunnable(this, 3), 2000L);
                return;
            }
            // An active warning either shows a long snackbar and ends the run, or, when skipped,
            // is cleared so the notices below can run.
            if (MegaClockService.warningActive) {
                if (!MegaClockService.warningSkipped) {
                    // Checked again here; with the service off the warning stays pending and
                    // nothing is shown.
                    if (!MegaClockService.serviceEnabled) {
                        return;
                    }
                    ActivityMain.checkboxEnabled = true;
                    Spanned fromHtml = Html.fromHtml(String.format(Locale.getDefault(), this.host.activity.getResources().getString(R.string.snackbar_service_off_format), this.host.activity.getResources().getString(R.string.app_name)));
                    ActivityMain activityMain = this.host.activity;
                    View snackbar = activityMain.createSnackbar(activityMain, activityMain.rootView, R.drawable.snackbar_background_warning, fromHtml, 1, 60000);
                    Button button = (Button) snackbar.findViewById(R.id.snackbar_btn_1);
                    button.setText(R.string.button_help);
                    button.setOnClickListener(new ClickActionListener(this, 0));
                    Button button2 = (Button) snackbar.findViewById(R.id.snackbar_btn_2);
                    button2.setText(R.string.button_close);
                    button2.setOnClickListener(new ClickActionListener(this, 1));
                    // ActivityMain.snackbar must hold the new bar by now, since the callback is
                    // attached through it rather than through the returned view.
                    ActivityMain.snackbar.addCallback(new StartupSnackbarCallback(this));
                    return;
                }
                // A skipped warning clears both warning flags and falls through to the notice
                // snackbars.
                MegaClockService.warningShown = false;
                MegaClockService.warningActive = false;
            }
            // Actions 4 and 5 come last; each also needs its own shown flag to be clear.
            if (ActivityMain.setupCompleted && !this.host.activity.noticeSnackbarShown) {
                new Handler(Looper.getMainLooper()).postDelayed(new DialogActionRunnable(this, 4), 400L);
                return;
            }
            // The only scheduling branch without a return, since nothing follows it.
            if (ActivityMain.updateChecked && !ActivityMain.connectSnackbarShown) {
                new Handler(Looper.getMainLooper()).postDelayed(new DialogActionRunnable(this, 5), 400L);
            }
        }
    }
}
