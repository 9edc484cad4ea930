/*
 * Polls, every 2 seconds while the screen is on and unlocked, which app is in the foreground. It
 * asks MegaClockService to start the clock when that app's package is a key in the
 * "apps_run_clock" preferences, and to stop it otherwise. The handler-driven runnable decides
 * whether to keep polling and hands each check to an AppChecker on a new thread. That thread calls
 * isAppRunning and then startClock or stopClock, which share packageName and packageNameRun.
 * ScreenReceiver, registered in onStartCommand, cancels the loop on screen-off and restarts it on
 * an unlocked screen-on or user-present, while onCreate posts the first tick.
 */
package org.telvinia.megaclock;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class AppsRunService extends Service {
    private final String LOGTAG = "MC: AppsRunService";
    /**
     * Static, and refreshed from the "Debug Mode" key of "common_prefs" in onCreate and on every
     * onStartCommand. It gates all logging except the exception logs in startClock and stopClock.
     */
    public static boolean DebugMode = false;
    private ScreenReceiver m_cScreenReceiver;
    /**
     * Compared against 25, together with an API 26+ check, in onTaskRemoved to choose whether the
     * restart attempt is wrapped in a try.
     */
    public static int TargetSdkVersion = 27;
    /**
     * Shared between the polling runnable and ScreenReceiver. The receiver sets it false on
     * SCREEN_OFF and true on an unlocked SCREEN_ON or USER_PRESENT, and the runnable re-reads it
     * from PowerManager whenever it is false.
     */
    public static boolean ScreenOn = true;
    /**
     * Set true after the start intent is sent and false after the stop intent, in each case only
     * when startService did not throw.
     */
    public static boolean ClockStarted = false;
    public static String packageNamePend = "";
    /**
     * Last foreground package found by isAppRunning. It starts as "" in onCreate and keeps its
     * previous value whenever detection throws or picks an excluded package.
     */
    private String packageName;
    /**
     * Package whose detection last started the clock, with "" meaning none. startClock acts only
     * while it is empty and stopClock always empties it, so the clock is started at most once per
     * run of selected-app detections.
     */
    private String packageNameRun;
    /**
     * Created while the service is constructed, so it posts to the main thread's looper; every
     * tick of the loop runs there, while the checks it spawns run on their own threads.
     */
    private Handler handler = new Handler();
    /**
     * One tick of the polling loop. It reschedules itself only when the screen is on and the
     * keyguard is unlocked, so the loop ends by itself at lock or screen-off and needs
     * ScreenReceiver or onCreate to post it again.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Drops any other pending tick so at most one chain of ticks stays queued, even if the
            // receiver posted one meanwhile.
            handler.removeCallbacks(runnable);
            if(!ScreenOn) {
                PowerManager pm = (PowerManager) AppsRunService.this.getSystemService(Context.POWER_SERVICE);
                assert pm != null;
                // Only consulted when the flag says off, so a missed SCREEN_ON broadcast is
                // corrected here. API 20+ uses isInteractive, older devices use isScreenOn.
                ScreenOn = android.os.Build.VERSION.SDK_INT >= 20 ? pm.isInteractive() : pm.isScreenOn(); // check the screen state
            }

            // Starts true so that, with the screen off, ScreenOn alone decides; the keyguard is
            // queried only while the screen is on.
            boolean isPhoneIdle = true;
            if(ScreenOn) {
                KeyguardManager myKM = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
                assert myKM != null;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    isPhoneIdle = !myKM.isKeyguardLocked();
                } else {
                    isPhoneIdle = !myKM.inKeyguardRestrictedInputMode();
                }
            }

            if(DebugMode) Log.e(LOGTAG, "Runnable updateCurrentApp: isScreenOn = " + ScreenOn + " keyguardLocked = " + !isPhoneIdle);

            // The check runs on its own thread because AppChecker sleeps 2000 ms before acting.
            // The next tick is posted 2000 ms later, so each check acts about when the following
            // tick fires.
            if(ScreenOn && isPhoneIdle) {
                AppChecker cTemp = new AppChecker();
                new Thread(cTemp).start();
                handler.postDelayed(runnable, 2000);
            }
        }
    };
    /**
     * Finds the foreground package and returns whether it is a key in "apps_run_clock"; the stored
     * values are never read. API 22+ takes the most recently used package from usage stats, while
     * older devices take the first running process (API 19+) or the top task. Because packageName
     * is kept when detection fails or is excluded, the result then reflects the previous app.
     */
    public boolean isAppRunning() {
        SharedPreferences SelectedAppsPrefs = getSharedPreferences("apps_run_clock", MODE_PRIVATE);
        if (android.os.Build.VERSION.SDK_INT >= 22) {
            UsageStatsManager usm = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            // The query window is 60 * 1000 ms, the last minute: at time 1,000,000 it covers
            // 940,000 to 1,000,000.
            long FIVE_MINS = 60 * 1000;
            assert usm != null;
            try {
                List<UsageStats> appList = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - FIVE_MINS, time);
                if (appList != null && appList.size() > 0) {
                    // Keyed by last-used time, so lastKey gives the most recent entry; two entries
                    // with the same time collapse into the one put last.
                    SortedMap<Long, UsageStats> mySortedMap = new TreeMap<>();
                    for (UsageStats usageStats : appList) {
                        mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
                    }
                    if (!mySortedMap.isEmpty()) {
                        String strTempPackageName = mySortedMap.get(mySortedMap.lastKey()).getPackageName();
                        // Skipping the system UI, the "android" package and this app leaves
                        // packageName on the previous app, so those windows neither start nor stop
                        // the clock by themselves.
                        if(!strTempPackageName.equals("com.android.systemui") && !strTempPackageName.equals("android") && !strTempPackageName.equals(getPackageName())) {
                            packageName = strTempPackageName;
                        } else {
                            if(DebugMode) {
                                Log.e(LOGTAG, "isAppRunning UsageStats: packageName exclude = " + strTempPackageName);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ActivityManager mActivityManager = (ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
            assert mActivityManager != null;
            try {
                // On API 19 to 21 the first entry of getRunningAppProcesses is used; below 19 it
                // is the top activity of the first running task. An empty list throws and is
                // caught, which keeps packageName.
                packageName = android.os.Build.VERSION.SDK_INT >= 19 ?
                        mActivityManager.getRunningAppProcesses().get(0).processName :
                        mActivityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(DebugMode) {
            Log.e(LOGTAG, "isAppRunning: packageName = " + packageName + " userSelected = " + SelectedAppsPrefs.contains(packageName));
        }
        return SelectedAppsPrefs.contains(packageName);
    }
    /**
     * Sends ACTION_STARTCLOCK only while MegaClockService reports not running and no package has
     * started it yet. Otherwise it does nothing, so calling it on every tick sends nothing more.
     */
    public void startClock() {
        if(DebugMode) {
            Log.e(LOGTAG, "StartClock Begin: !ClockServiceRunning = " + !MegaClockService.ClockServiceRunning +
                    " && packageNameRun = \"\": " + packageNameRun.equals(""));
        }
        if (!MegaClockService.ClockServiceRunning && packageNameRun.equals("")) {
            if(DebugMode) Log.e(LOGTAG, "StartClock Begin: is true");
            try {
                startService(new Intent(this, MegaClockService.class).setAction(MegaClockService.ACTION_STARTCLOCK));
                ClockStarted = true;
                if(DebugMode) Log.e(LOGTAG, "StartClock: Normal");
            } catch (Exception e) {
                Log.e(LOGTAG, "StartClock: Exception: " + e);
            }
            // Recorded even when startService threw, which blocks further start attempts until
            // stopClock clears it.
            packageNameRun = packageName;
            if(DebugMode) Log.e(LOGTAG, "StartClock End: " + packageNameRun);
        }
    }
    /**
     * Sends ACTION_STOPCLOCK only when MegaClockService reports running, but always clears
     * packageNameRun so the next selected app can start the clock again.
     */
    public void stopClock() {
        if(DebugMode) {
            Log.e(LOGTAG, "StopClock: ClockServiceRunning = " + MegaClockService.ClockServiceRunning + " packageNameRun = " + packageNameRun);
        }
        if (MegaClockService.ClockServiceRunning) {
            try {
                startService(new Intent(this, MegaClockService.class).setAction(MegaClockService.ACTION_STOPCLOCK));
                ClockStarted = false;
                if (DebugMode) Log.e(LOGTAG, "StopClock: " + packageNameRun);
            } catch (Exception e) {
                Log.e(LOGTAG, "StopClock: Exception: " + e);
            }

        }
        packageNameRun = "";
    }
    @Override
    public IBinder onBind(Intent arg0) {
        if(DebugMode) Log.e(LOGTAG, "onBind");
        // Returning null means the service cannot be bound and is used only as a started service.
        return null;
    }
    @Override
    public void onCreate() {
        AppInit.init(this);
        super.onCreate();

        DebugMode = getSharedPreferences("common_prefs", MODE_PRIVATE).getBoolean("Debug Mode", false);
        if(DebugMode) {
            Log.e(LOGTAG, "onCreate: targetSdkVersion = " + TargetSdkVersion);
        }
        // Both names start empty; startClock relies on packageNameRun being "" to allow the first
        // start.
        packageName = "";
        packageNameRun = "";
        // Starts polling at creation, without waiting for onStartCommand.
        handler.postDelayed(runnable, 2000);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending tick so the loop stops with the service; an AppChecker thread
        // already sleeping still runs its check.
        handler.removeCallbacks(runnable);
        try {
            // Throws if the receiver was never registered, for example when onStartCommand never
            // ran; the exception is only logged.
            unregisterReceiver(m_cScreenReceiver);
        } catch (Exception e) {
            if(DebugMode) Log.e(LOGTAG, "onDestroy: unregisterReceiver Exception: " + e);
        }
        if(DebugMode) {
            Log.e(LOGTAG, "onDestroy");
        }
    }
    @Override
    public void onLowMemory() {
        // Only logs; nothing is released.
        super.onLowMemory();
        if(DebugMode) Log.e(LOGTAG, "onLowMemory: stopService");
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Registers ScreenReceiver once per service instance, since later start commands find the
        // field set. Each of the three actions gets its own registration of the same receiver.
        if (m_cScreenReceiver == null) {
            m_cScreenReceiver = new ScreenReceiver();
            try {
                registerReceiver(m_cScreenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
                registerReceiver(m_cScreenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
                registerReceiver(m_cScreenReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
            } catch (Exception e) {
                if(DebugMode) Log.e(LOGTAG, "onStartCommand: m_cScreenReceiver Exception: " + e);
            }
        }
        DebugMode = getSharedPreferences("common_prefs", MODE_PRIVATE).getBoolean("Debug Mode", false);
        if(DebugMode) Log.e(LOGTAG, "onStartCommand: flags=" + flags);
        // START_STICKY asks the system to recreate the service after it is killed, which reruns
        // onCreate and so restarts polling.
        return START_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent){
        super.onTaskRemoved(rootIntent);
        if(DebugMode) Log.e(LOGTAG, "onTaskRemoved");
        // Restarts the service when its task is swiped away. On API 26+ with a target above 25,
        // a refused background start is caught and START_STICKY is left to recreate the service.
        if (android.os.Build.VERSION.SDK_INT >= 26 && AppsRunService.TargetSdkVersion > 25) {
            try {
                startService(new Intent(this, getClass()));
            } catch (Exception e) {
                if(DebugMode) Log.e(LOGTAG, "onTaskRemoved: startService Exception: " + e);
            }
        } else {
            startService(new Intent(this, getClass()));
        }
    }
    @Override
    public void onTrimMemory(int level) {
        // Only logs the trim level; no memory is freed.
        switch (level) {
            case TRIM_MEMORY_RUNNING_MODERATE:
                if(DebugMode) Log.e(LOGTAG, "onTrimMemory: TRIM_MEMORY_RUNNING_MODERATE");
                break;
            case TRIM_MEMORY_RUNNING_LOW:
                if(DebugMode) Log.e(LOGTAG, "onTrimMemory: TRIM_MEMORY_RUNNING_LOW");
                break;
            case TRIM_MEMORY_RUNNING_CRITICAL:
                if(DebugMode) Log.e(LOGTAG, "onTrimMemory: TRIM_MEMORY_RUNNING_CRITICAL");
                break;
            case TRIM_MEMORY_UI_HIDDEN:
                if(DebugMode) Log.e(LOGTAG, "onTrimMemory: TRIM_MEMORY_UI_HIDDEN");
                break;
            case TRIM_MEMORY_BACKGROUND:
                if(DebugMode) Log.e(LOGTAG, "onTrimMemory: TRIM_MEMORY_BACKGROUND");
                break;
            case TRIM_MEMORY_MODERATE:
                if(DebugMode) Log.e(LOGTAG, "onTrimMemory: TRIM_MEMORY_MODERATE");
                break;
            case TRIM_MEMORY_COMPLETE:
                if(DebugMode) Log.e(LOGTAG, "onTrimMemory: TRIM_MEMORY_COMPLETE");
                break;
            default:
                if(DebugMode) Log.e(LOGTAG, "onTrimMemory: default");
                break;
        }
    }
    /**
     * Check started by each tick. It waits 2000 ms, stops this service if MegaClockService has
     * flagged itself destroyed, and otherwise toggles the clock for the current app. It acts only
     * when MainWindow is not in the foreground, "Show clock" is false and FullScreenDetectService
     * has not started the clock, so in those cases the clock is left as it is.
     */
    private class AppChecker implements Runnable {
        @Override
        public void run() {
            try {
                Thread.sleep(2000);
            } catch (Exception ignore) {
            }
            if(MegaClockService.isDestroyed) {
                // stopSelf leads to onDestroy, which cancels the loop; the return skips the check.
                AppsRunService.this.stopSelf();
                return;
            }
            boolean showClock = getApplicationContext().getSharedPreferences("common_prefs", MODE_PRIVATE).getBoolean("Show clock", true);
            if (DebugMode) {
                Log.e(LOGTAG, "updateCurrentApp Begin: !MainWindow.onForeground=" + !MainWindow.onForeground +
                        " && !ShowClock=" + !showClock +
                        " && !FullScreenDetectService.StartClock=" + !FullScreenDetectService.ClockStartedByService);
                Log.e(LOGTAG, "StartClock: !MegaClockService.ClockServiceRunning = " + !MegaClockService.ClockServiceRunning);
            }
            if (!MainWindow.onForeground && !showClock && !FullScreenDetectService.ClockStartedByService) {
                if (isAppRunning()) {
                    startClock();
                    if (DebugMode) Log.e(LOGTAG, "updateCurrentApp End: StartClock isAppRunning = " + packageNameRun);
                } else {
                    if (DebugMode) Log.e(LOGTAG, "updateCurrentApp End: StopClock !isAppRunning = " + packageNameRun);
                    stopClock();
                }
            }
            if (DebugMode) {
                // FLAG_NO_CREATE returns null instead of creating the PendingIntent, so probing
                // request codes 111 and 112 only reports whether they exist, with no side effect.
                boolean setAlarm = PendingIntent.getBroadcast(AppsRunService.this.getApplicationContext(), 111,
                        new Intent("NeverKillingMegaClockService"), PendingIntent.FLAG_NO_CREATE) != null;
                boolean isWorkingCheckUpdate = PendingIntent.getBroadcast(AppsRunService.this.getApplicationContext(), 112,
                        MegaClockService.intentCheckUpdate, PendingIntent.FLAG_NO_CREATE) != null;
                boolean NoBatteryOptimized = getApplicationContext()
                        .getSharedPreferences("common_prefs", MODE_PRIVATE)
                        .getBoolean("No battery optimized", false);
                Log.e(LOGTAG, "updateCurrentApp: setAlarm = " + setAlarm + " isWorkingCheckUpdate = " + isWorkingCheckUpdate +
                        " noBatteryOptimized = " + NoBatteryOptimized);
            }
        }
    }
    /**
     * Handles the three broadcasts registered in onStartCommand by stopping or restarting the
     * polling loop.
     */
    private class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String strAction = intent.getAction();
            assert strAction != null;
            KeyguardManager myKM = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
            assert myKM != null;
            // Below Jelly Bean this is always false, so any SCREEN_ON restarts the loop.
            boolean isKeyguardLocked = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && myKM.isKeyguardLocked();
            if (DebugMode) {
                Log.e(LOGTAG, "onReceive: strAction = " + strAction + " && !isKeyguardLocked = " + !isKeyguardLocked);
            }
            if (strAction.equalsIgnoreCase(Intent.ACTION_SCREEN_OFF)) {
                AppsRunService.ScreenOn = false;
                try {
                    handler.removeCallbacks(runnable);
                    if (DebugMode) Log.e(LOGTAG, "Screen is OFF");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A SCREEN_ON while the keyguard is locked is ignored; the USER_PRESENT that follows
            // unlocking restarts the loop.
            if ((strAction.equalsIgnoreCase(Intent.ACTION_SCREEN_ON)
                    || strAction.equalsIgnoreCase(Intent.ACTION_USER_PRESENT)) && !isKeyguardLocked) {
                AppsRunService.ScreenOn = true;
                try {
                    // Removing first keeps a single chain of ticks when both SCREEN_ON and
                    // USER_PRESENT arrive.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 2000);
                    if (DebugMode) Log.e(LOGTAG, "Screen is ON | USER_PRESENT");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
