/*
 * Runs after the device boots, including the two quick-boot power-on actions, and only when the
 * "Start after reboot" preference is true. It reads the display preferences from "common_prefs"
 * and restores AccountHolder's email fields on API 26+. When "Show clock" is true it broadcasts a
 * start action to TaskerReceiver. Otherwise it sends MegaClockService a start, optionally starts
 * FullScreenDetectService and AppsRunService, and then sends the service a stop.
 */
package org.telvinia.megaclock;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

public class BootComplete extends BroadcastReceiver {
    private final String LOGTAG = "MC: BootComplete";
    /**
     * Refreshed from "Debug Mode" on every broadcast before any logging.
     */
    public static boolean DebugMode = false;
    /**
     * Compared with 25, together with an API 26+ check, to decide whether AccountHolder's email is
     * restored.
     */
    public static int TargetSdkVersion = 27;
    @Override
    public void onReceive(Context context, Intent intent) {
        AppInit.init(context);
        String strAction = intent.getAction();
        assert strAction != null;
        SharedPreferences CommonPrefs = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE);
        DebugMode = CommonPrefs.getBoolean("Debug Mode", false);
        if(DebugMode) {
            Log.e(LOGTAG, "onReceive: targetSdkVersion = " + TargetSdkVersion);
        }
        boolean StartAfterReboot = CommonPrefs.getBoolean("Start after reboot", false);
        if(DebugMode) Log.e(LOGTAG, "onReceive: strAction = " + strAction + " StartAfterReboot = " + StartAfterReboot);
        // Matched case-insensitively. Any other action, or a false "Start after reboot", does
        // nothing beyond reading the debug flag.
        if ((strAction.equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED) ||
                strAction.equalsIgnoreCase("android.intent.action.QUICKBOOT_POWERON") ||
                strAction.equalsIgnoreCase("com.htc.intent.action.QUICKBOOT_POWERON")) &&
                StartAfterReboot) {
            boolean ShowClock = CommonPrefs.getBoolean("Show clock", true);
            boolean ShowOnFullscreen = CommonPrefs.getBoolean("Show on fullscreen app", false);
            boolean ShowClockOnSelectedApps = CommonPrefs.getBoolean("Show clock for selected apps", false);
            boolean ShowStatusBarNotification = CommonPrefs.getBoolean("Show notification in status bar", true);
            boolean ShowOnLockScreen = CommonPrefs.getBoolean("Show on lockscreen", false);
            // Runs only while AccountHolder.GoogleEmail is still null, so a value already set in
            // this process is kept. The backup field receives the same stored value, which may
            // itself be null.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && TargetSdkVersion > 25 && AccountHolder.GoogleEmail == null) {
                AccountHolder.GoogleEmail = CommonPrefs.getString("Google email", null);
                AccountHolder.GoogleEmailBackup = AccountHolder.GoogleEmail;
            }
            if(DebugMode) Log.e(LOGTAG, "onReceive: ShowClock = " + ShowClock);
            // With "Show clock" false, the clock is started and then stopped here, and any
            // AppsRunService started in between then polls and decides per foreground app.
            if (!ShowClock) {
                try {
                    // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent before
                    // creating this one. The start and stop PendingIntents share request code 0
                    // but differ in action, so they do not replace each other.
                    PendingIntent pi = PendingIntent.getService(context, 0,
                            new Intent()
                                    .setAction(MegaClockService.ACTION_STARTCLOCK)
                                    .setClass(context, MegaClockService.class),
                            PendingIntent.FLAG_CANCEL_CURRENT);
                    try {
                        pi.send();
                        if(DebugMode) Log.e(LOGTAG, "StartClock PendingIntent ACTION_STARTCLOCK");
                    } catch (PendingIntent.CanceledException cE) {
                        cE.printStackTrace();
                        if(DebugMode) Log.e(LOGTAG, "StartClock PendingIntentACTION_STARTCLOCK: Exception: " + cE);
                    }
                    Intent startClockIntent = new Intent(context, MegaClockService.class).setAction(MegaClockService.ACTION_STARTCLOCK);
                    if(DebugMode) Log.e(LOGTAG, "onReceive: startService MegaClockService.ACTION_STARTCLOCK");
                    // FullScreenDetectService is started only when "Show on fullscreen app" is
                    // true.
                    if (ShowOnFullscreen) {
                        context.startService(
                                android.os.Build.VERSION.SDK_INT >= 26 && TargetSdkVersion > 25 ?
                                        new Intent(context, FullScreenDetectService.class):
                                        new Intent(context, FullScreenDetectService.class)
                                );
                        if(DebugMode) Log.e(LOGTAG, "onReceive: startService FullScreenDetectService");
                    }
                    // AppsRunService is started only when "Show clock for selected apps" is true.
                    if (ShowClockOnSelectedApps) {
                        context.startService(
                                android.os.Build.VERSION.SDK_INT >= 26 && TargetSdkVersion > 25 ?
                                        new Intent(context, AppsRunService.class) :
                                        new Intent(context, AppsRunService.class)
                        );
                        if(DebugMode) Log.e(LOGTAG, "onReceive: startService AppsRunService");
                    }
                    // Sent after the optional service starts, with ACTION_STOPCLOCK to the same
                    // MegaClockService.
                    PendingIntent stopPi = PendingIntent.getService(context, 0,
                            new Intent()
                                    .setAction(MegaClockService.ACTION_STOPCLOCK)
                                    .setClass(context, MegaClockService.class),
                            PendingIntent.FLAG_CANCEL_CURRENT);
                    try {
                        stopPi.send();
                        if(DebugMode) Log.e(LOGTAG, "StopClock PendingIntent ACTION_STOPCLOCK ClockServiceRunning = " + MegaClockService.ClockServiceRunning);
                    } catch (PendingIntent.CanceledException cE) {
                        cE.printStackTrace();
                        if(DebugMode) Log.e(LOGTAG, "StopClock PendingIntent ACTION_STOPCLOCK: Exception: " + cE);
                    }
                    if(DebugMode) Log.e(LOGTAG, "onReceive: startService MegaClockService.ACTION_STOPCLOCK");
                } catch (Exception e) {
                }
            } else {
                // With "Show clock" true, starting is left to TaskerReceiver through a broadcast
                // of its ACTION_STARTCLOCK, and the stop step and helper services are skipped.
                PendingIntent pi = PendingIntent.getBroadcast(context, 0,
                        new Intent()
                                .setAction(TaskerReceiver.ACTION_STARTCLOCK)
                                .setClass(context, TaskerReceiver.class),
                        PendingIntent.FLAG_CANCEL_CURRENT);
                try {
                    pi.send();
                    if(DebugMode) Log.e(LOGTAG, "onReceive: sendBroadcast TaskerReceiver.ACTION_STARTCLOCK");
                } catch (PendingIntent.CanceledException cE) {
                    cE.printStackTrace();
                    if(DebugMode) Log.e(LOGTAG, "onReceive: sendBroadcast TaskerReceiver.ACTION_STARTCLOCK: Exception: " + cE);
                }
            }
            if(DebugMode) {
                Log.e(LOGTAG, "onReceive: ShowClock = " + ShowClock + " ShowNotification = " + ShowStatusBarNotification +
                        " ShowOnFullscreen = " + ShowOnFullscreen + " ShowClockOnSelectedApps = " + ShowClockOnSelectedApps +
                        " ShowOnLockScreen = " + ShowOnLockScreen);
            }
        }
    }
}
