/*
 * Handles periodic broadcasts that keep MegaClockService alive and trigger app update checks. On
 * each broadcast it reloads debug mode, sends a PendingIntent to FakeService for the keep-alive
 * action, and may run an update check, but only while MainWindow is not in the foreground. It then
 * restarts MegaClockService if the service is missing from the running services list. The update
 * result is stored in public static flags. While isUpdateAppBackground is true, further
 * update-check broadcasts are ignored; this class clears it only at the start of a check's
 * callback.
 */
package org.telvinia.megaclock;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

public class AndroidNeverKillBroadcast extends BroadcastReceiver {
    private final String logTag = "MC: AndroidNeverKillRec";
    // DEBUG flag
    public static boolean debugMode = false;

    /**
     * Chooses between startForegroundService and startService. Because O_MR1 is above N_MR1, the
     * foreground path is taken on any device running O or later.
     */
    public static int targetSdkVersion = Build.VERSION_CODES.O_MR1;
    // Задаём intent для запуска самого себя
    Intent neverKillIntent = new Intent("NeverKillingMegaClockService");
    Intent checkUpdateIntent = new Intent("CheckNewAppVersion");
    /**
     * Set to true when either kind of new version is found. It then stops onReceive from starting
     * further update checks.
     */
    public static boolean isUpdateAppBackground = false;
    public static boolean hasNewVersion = false;
    public static boolean hasNewVersionDevelop = false;
    /**
     * Set to true when a check is deferred (no internet, or screen not unlocked while not
     * charging) and false when a check goes ahead.
     */
    public static boolean isWorkingCheckUpdate = false;

    // Функция возвращает информацию о работе сервиса MegaClockService
    public static boolean isMegaClockServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        assert manager != null;
        // Matches by fully qualified class name; Integer.MAX_VALUE places no cap on how many
        // entries are returned.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (MegaClockService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /* Проверка наличия обновления приложения */
    public void checkUpdateApp(final Context context) {
        // Основная проверка выполняется классом checkUpdate если нет подключения то выходим
        if (!AccountHolder.hasInternetConnection(context)) {
            // With no connection the check task is never started, and the flag takes the same
            // value onReceive sets when it defers for the screen state.
            isWorkingCheckUpdate = true;  // вот тут выходим с флагом
            Log.e(logTag, "checkUpdateApp: " + context.getResources().getString(R.string.no_internet_connection));
            return;
        } else
            isWorkingCheckUpdate = false;
        // The listener is attached before execute is called below, so it is in place when the
        // check delivers its UpdateInfo.
        ConnectivityReceiver checkUpdate = new ConnectivityReceiver(context);
        checkUpdate.setUpdateListener(new ConnectivityReceiver.UpdateListener() {
            @Override
            public void onUpdateChecked(ConnectivityReceiver.UpdateInfo info) {
                if (debugMode) {
                    // Exceptions from the info getters are printed and swallowed, so debug logging
                    // cannot abort the callback before the flags are updated.
                    try {
                        Log.e(logTag, "checkUpdateApp: hasNewVersion = " + info.hasNewVersion()
                                + " getNewVersionCode = " + info.getNewVersionCode()
                                + " getOldVersionCode = " + info.getOldVersionCode()
                        );
                        Log.e(logTag, "checkUpdateApp: hasNewVersionDevelop = " + info.hasNewVersionDevelop()
                                + " getNewVersionDevelopCode = " + info.getNewVersionDevelopCode()
                                + " getOldVersionCode = " + info.getOldVersionCode()
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                    Log.e(logTag, "checkUpdateApp on alarm timer...");

                // The flags are reset before evaluation so a result without updates clears an
                // earlier find. For example, if the last run found a release update and this one
                // finds none, all three end up false.
                hasNewVersion = false;
                hasNewVersionDevelop = false;
                isUpdateAppBackground = false;

                // Настройки читаются, но их значения не используются
                SharedPreferences prefs = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE);
                boolean showClock = prefs.getBoolean("Show clock", true);
                boolean showNotification = prefs.getBoolean("Show notification in status bar", true);

                try {
                    // A release update wins: the method returns here, so hasNewVersionDevelop
                    // stays false even if a development build is also newer.
                    if (info.hasNewVersion()) {
                        hasNewVersion = true;
                        isUpdateAppBackground = true;
                        Log.e(logTag, "checkUpdateApp: hasNewVersion = " + info.getNewVersionCode());
                        // FakeService is signalled only while the clock runs. FLAG_CANCEL_CURRENT
                        // cancels any existing PendingIntent with request code 0 for this intent
                        // before creating the new one.
                        if (MegaClockService.clockRunning) {
                            Intent killIntent = new Intent().setAction(MegaClockService.fakeServiceAction).setClass(context, FakeService.class);
                            PendingIntent kpi = PendingIntent.getService(context, 0, killIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                            try {
                                kpi.send();
                            } catch (PendingIntent.CanceledException e) {
                                e.printStackTrace();
                            }
                            if (debugMode)
                                Log.e(logTag, "CheckNewAppVersion: update/startService FakeService isUpdateAppBackground");
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (info.hasNewVersionDevelop()) {
                        hasNewVersionDevelop = true;
                        isUpdateAppBackground = true;
                        Log.e(logTag, "checkUpdateApp: hasNewVersionDevelop = " + info.getNewVersionDevelopCode());
                        if (MegaClockService.clockRunning) {
                            Intent killIntent = new Intent().setAction(MegaClockService.fakeServiceAction).setClass(context, FakeService.class);
                            PendingIntent kpi = PendingIntent.getService(context, 0, killIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                            try {
                                kpi.send();
                            } catch (PendingIntent.CanceledException e) {
                                e.printStackTrace();
                            }
                            if (debugMode)
                                Log.e(logTag, "CheckNewAppVersion: update/startService FakeService isUpdateAppDevelopeBackground");
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Запускаем проверку
        ).execute(new Void[0]);
    }

    // Функция обработки возвращаемых intent которые вызываются с определенной частотой
    @Override
    public void onReceive(Context context, Intent intent) {
        // Читаем режим отладки из настроек
        SharedPreferences prefs = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE);
        // debugMode is static and reloaded on every broadcast, so a changed preference applies
        // from the next broadcast, including inside checkUpdateApp's callback.
        debugMode = prefs.getBoolean("Debug Mode", false);

        if (debugMode)
            Log.e(logTag, "onReceive: targetSdkVersion = " + targetSdkVersion);

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        assert powerManager != null;
        // API 20 and above use isInteractive; older releases use isScreenOn.
        boolean isScreenOn = (Build.VERSION.SDK_INT >= 20) ? powerManager.isInteractive() : powerManager.isScreenOn();

        String strAction = intent.getAction();
        assert strAction != null;

        if (debugMode)
            Log.e(logTag, "onReceive: strAction = " + strAction
                    + " isScreenOn = " + isScreenOn
                    + " MegaClockServiceRunning = " + isMegaClockServiceRunning(context)
                    + " isCharging = " + MegaClockService.isCharging);

        // Только когда MainWindow не на переднем плане
        if (!MainWindow.onForeground) {
            // Actions are compared case-insensitively.
            if (strAction.equalsIgnoreCase("NeverKillingMegaClockService")) {
                try {
                    Intent killIntent = new Intent().setAction(MegaClockService.fakeServiceAction).setClass(context, FakeService.class);
                    PendingIntent kpi = PendingIntent.getService(context, 0, killIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                    try {
                        kpi.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                    if (debugMode)
                        Log.e(logTag, "onReceive: startService FakeService");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Once an update has been found, later check broadcasts fall through without doing
            // anything here.
            if (strAction.equalsIgnoreCase("CheckNewAppVersion") && !isUpdateAppBackground) {
                boolean isLocked = false;
                boolean isScreenLocked = false;
                // With the screen off, both values stay false.
                if (isScreenOn) {
                    KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                    assert keyguardManager != null;
                    // API 16 and above use isKeyguardLocked; older releases use
                    // inKeyguardRestrictedInputMode.
                    isLocked = (Build.VERSION.SDK_INT >= 16) ? keyguardManager.isKeyguardLocked(): keyguardManager.inKeyguardRestrictedInputMode();
                    // Ends up true only when the screen is on and the keyguard is not locked.
                    isScreenLocked = isScreenOn && !isLocked;
                }
                // На блокировке не обновлять только если смартфон не на зарядке
                if (isScreenLocked || MegaClockService.isCharging) {
                    try {
                        checkUpdateApp(context);
                        if (debugMode)
                            Log.e(logTag, "onReceive: start checkUpdateApp");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The deferred check is retried on the next CheckNewAppVersion broadcast.
                    isWorkingCheckUpdate = true;
                    if (debugMode)
                        Log.e(logTag, "onReceive: checkUpdateApp wait screen on");
                }
                if (debugMode)
                    Log.e(logTag, "onReceive CheckNewAppVersion: isScreenOn = " + isScreenOn
                            + " && !keyguardLocked = " + isLocked
                            + " || isCharging = " + MegaClockService.isCharging);
            }

            // The battery action is only logged.
            if (strAction.equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED))
                if (debugMode)
                    Log.e(logTag, "AndroidNeverKillBroadcast: CTimerTickReceiver action.BATTERY_CHANGED");
        }

        // Проверяем, заведены ли будильники
        if (debugMode) {
            Log.e(logTag, "onReceive: MainWindow.onForeground = " + MainWindow.onForeground
                    + " !isUpdateAppBackground = " + !isUpdateAppBackground
            );
            // FLAG_NO_CREATE returns null when no matching PendingIntent exists. Each part of this
            // message therefore reports whether a broadcast with request code 111 or 112 is
            // registered, whatever its label says.
            Log.e(logTag, "onReceive: setAlarm = " + (PendingIntent.getBroadcast(context,
                    111,
                    neverKillIntent,
                    PendingIntent.FLAG_NO_CREATE) != null)
                    + " isWorkingCheckUpdate = " + (PendingIntent.getBroadcast(context,
                    112,
                    checkUpdateIntent,
                    PendingIntent.FLAG_NO_CREATE) != null)
            );
        }

        // Перезапускаем сервис, если он не запущен
        if (!isMegaClockServiceRunning(context)) {
            // On O and later the started service must call startForeground shortly after a
            // startForegroundService call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && targetSdkVersion > Build.VERSION_CODES.N_MR1) {
                Intent serviceIntent = new Intent(context, MegaClockService.class);
                context.startForegroundService(serviceIntent);
            } else
                context.startService(new Intent(context, MegaClockService.class));
            if (debugMode)
                Log.e(logTag, "onReceive: MegaClockService reStart Service");
        } else {
            if (debugMode)
                Log.e(logTag, "onReceive: MegaClockService already running...");
        }
    }

}
