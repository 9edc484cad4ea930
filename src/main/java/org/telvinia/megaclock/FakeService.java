/*
 * Acts as a one-shot relay for the start-clock request: when asked to start the clock while the
 * main window is not in front, it reads the stored display preferences, starts the matching helper
 * services or re-sends the start action to MegaClockService, then stops itself. onCreate looks up
 * the foreground-related Service methods by reflection first and refuses creation if neither
 * startForeground nor setForeground exists. onStartCommand passes every intent to handleCommand,
 * which reloads the debug flag from "common_prefs" each time before deciding what to launch.
 */
package org.telvinia.megaclock;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import java.lang.reflect.Method;

public class FakeService extends Service {
    private final String logTag = "MC: FakeService"; // Tag for Log messages
    public static boolean debugMode = false;
    public static int targetSdkVersion = 27;

    /**
     * Parameter signatures handed to getMethod in onCreate; each array has to match the target
     * method's parameter list exactly or the lookup throws.
     */
    private static final Class<?>[] setForegroundParamTypes = new Class<?>[]{boolean.class};
    private static final Class<?>[] startForegroundParamTypes = new Class<?>[]{int.class, Notification.class};
    private static final Class<?>[] stopForegroundParamTypes = new Class<?>[]{boolean.class};

    private Method setForegroundMethod;
    /**
     * Argument holders sized to the parameter counts above: one slot for the boolean methods, two
     * for startForeground's id and notification.
     */
    private Object[] setForegroundArgs = new Object[1];
    private Method startForegroundMethod;
    private Object[] startForegroundArgs = new Object[2];
    private Method stopForegroundMethod;
    private Object[] stopForegroundArgs = new Object[1];

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        try {
            // Look up startForeground(int, Notification) and stopForeground(boolean)
            startForegroundMethod = getClass().getMethod("startForeground", startForegroundParamTypes);
            stopForegroundMethod = getClass().getMethod("stopForeground", stopForegroundParamTypes);
        } catch (Exception e) {
            // Both are cleared together, so a failure on stopForeground also discards a found
            // startForeground, and the setForeground lookup below then decides whether creation
            // fails.
            startForegroundMethod = null;
            stopForegroundMethod = null;
        }

        try {
            // A failed lookup here is fatal only if startForeground was not found either: onCreate
            // then throws and the service cannot be created.
            setForegroundMethod = getClass().getMethod("setForeground", setForegroundParamTypes);
        } catch (Exception ex) {
            setForegroundMethod = null;
            if (startForegroundMethod == null) {
                throw new IllegalStateException("OS doesn't have Service.startForeground OR Service.setForeground!");
            }
        }
    } // -- onCreate

    @Override
    public int onStartCommand(Intent intent, int flags, int startIdL) {
        handleCommand(intent);
        // START_STICKY lets the system recreate the service after killing it and redeliver a null
        // intent, which handleCommand treats as a request to stop.
        return START_STICKY;
    } // -- onStartCommand

    public void handleCommand(Intent intent) {
        // The debug flag is re-read from preferences on every command, so toggling it takes effect
        // on the next start request.
        SharedPreferences sp = getSharedPreferences("common_prefs", MODE_PRIVATE);
        debugMode = sp.getBoolean("Debug Mode", false);
        if(debugMode) Log.e(logTag, "handleCommand: targetSdkVersion = " + targetSdkVersion);
        if(debugMode) Log.e(logTag, "HandleCommand: intent = " + intent);
        if (intent == null) {
            stopSelf();
            return;
        }
        String action = intent.getAction();
        if(debugMode) Log.e(logTag, "HandleCommand: strAction = " + action);
        // Returns without stopSelf, so an intent with no action leaves the service running until
        // another command arrives.
        if (action == null) {
            return;
        }
        // Any other action, or the main window being in front, skips straight to stopSelf at the
        // end.
        if (action.equals(MegaClockService.ACTION_START_CLOCK) && !MainWindow.onForeground) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            assert pm != null;
            // isInteractive exists from API 20; older releases fall back to isScreenOn.
            boolean isScreenOn = (Build.VERSION.SDK_INT >= 20 ? pm.isInteractive() : pm.isScreenOn());

            try {
                // Each key has its own default: the clock is shown and both extra modes are off
                // unless stored otherwise.
                final boolean preferencesShowClock = getSharedPreferences("common_prefs", MODE_PRIVATE).getBoolean("Show clock", true);
                final boolean preferencesonFullScreen = getSharedPreferences("common_prefs", MODE_PRIVATE).getBoolean("Show on fullscreen app", false);
                final boolean preferencesShowClockForAppsSelected = getSharedPreferences("common_prefs", MODE_PRIVATE).getBoolean("Show clock for selected apps", false);

                // With "Show clock" off, the services for the enabled modes start and then
                // MegaClockService starts with no action; e.g. fullscreen on and selected apps off
                // starts FullScreenDetectService and MegaClockService only.
                if (!preferencesShowClock) {
                    if (preferencesonFullScreen) {
                        Intent intent2;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && targetSdkVersion > 25) {
                            intent2 = new Intent(this, FullScreenDetectService.class);
                            startService(intent2);
                        } else {
                            intent2 = new Intent(this, FullScreenDetectService.class);
                            startService(intent2);
                        }
                        if(debugMode) Log.e(logTag, "handleCommand: update/startService FullScreenDetectService");
                    }
                    if (preferencesShowClockForAppsSelected) {
                        Intent intent3;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && targetSdkVersion > 25) {
                            intent3 = new Intent(this, AppsRunService.class);
                            startService(intent3);
                        } else {
                            intent3 = new Intent(this, AppsRunService.class);
                            startService(intent3);
                        }
                        if(debugMode) Log.e(logTag, "handleCommand: update/startService AppsRunService");
                    }
                    Intent intent4;
                    // On Android O and later with a target above 25 the clock service is launched
                    // with startForegroundService, which obliges it to call startForeground
                    // shortly after starting.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && targetSdkVersion > 25) {
                        intent4 = new Intent(this, MegaClockService.class);
                        startForegroundService(intent4);

                    } else {
                        intent4 = new Intent(this, MegaClockService.class);
                        startService(intent4);
                    }
                    if(debugMode) Log.e(logTag, "handleCommand: update/startService MegaClockService");
                } else if (MegaClockService.clockRunning && isScreenOn) {
                    try {
                        Intent intent5;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && targetSdkVersion > 25) {
                            intent5 = new Intent(this, MegaClockService.class).setAction(MegaClockService.ACTION_START_CLOCK);
                            startForegroundService(intent5);
                        } else {
                            intent5 = new Intent(this, MegaClockService.class).setAction(MegaClockService.ACTION_START_CLOCK);
                            startService(intent5);
                        }
                        if(debugMode) Log.e(logTag, "handleCommand: sendBroadcast: TaskerReceiver.ACTION_STARTCLOCK");
                    } catch (Exception ex) {
                        if(debugMode) Log.e(logTag, "handleCommand: sendBroadcast Exception: " + ex);
                    }
                }
            } catch (Exception e) {
                if(debugMode) Log.e(logTag, "handleCommand: startService Exception: " + e);
            }
        }
        // Reached after every start-clock request and every non-null action, ending the service
        // until the next start.
        stopSelf();
    }
}
