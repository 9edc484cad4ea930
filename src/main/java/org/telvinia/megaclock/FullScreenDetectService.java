/*
 * Watches whether a full-screen app hides the status bar and starts or stops MegaClockService to
 * match. It places a transparent, one-pixel-wide, full-height overlay window at the top right and
 * listens for its layout passes. Each pass outside the main window refreshes the display size and
 * runs a LayoutCheckTask on a new thread, which waits two seconds and then compares the overlay's
 * height with the display height. A ScreenStateReceiver, registered once in onStartCommand, drops
 * the layout listener when the screen turns off and re-adds the overlay on screen-on or unlock.
 * Static fields (screen state, display size, who started the clock) are shared with the worker
 * thread and read with state from MainWindow, MegaClockService and AppsRunService.
 */
package org.telvinia.megaclock;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

public class FullScreenDetectService extends Service
        implements ViewTreeObserver.OnGlobalLayoutListener {


    private final String logTag = "MC: FullScreenDetect"; // Tag for Log messages
    public static boolean debugMode = false;
    public static int targetSdkVersion = 27;
    /**
     * Fetched lazily in addHelperWindow; helperView is created once and reused across every add
     * and remove cycle.
     */
    WindowManager windowManager;
    View helperView = null;

    public static String statusText = "";
    /**
     * Written by updateDisplaySize and read by LayoutCheckTask on a worker thread; both stay 0
     * until the first successful size query.
     */
    public static int displayWidth;
    public static int displayHeight;
    /**
     * Becomes true only after startClock's start request was sent without an exception, and false
     * after stopClock sends a stop.
     */
    public static boolean clockStartedByService = false;

    private ScreenStateReceiver screenReceiver; // screen off/user receiver

    /**
     * Starts as true, so onStartCommand queries PowerManager only once the receiver has seen the
     * screen turn off.
     */
    public static boolean screenOn = true;

    public FullScreenDetectService() {
        if (debugMode)
            Log.e(logTag, "FullScreenDetectService() = " + clockStartedByService);
    }

    /**
     * Does nothing once the observer is no longer alive; below API 16 the older method name is
     * used, and removing an unregistered listener is harmless.
     */
    public static void removeLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        if (view.getViewTreeObserver().isAlive()) {
            if (Build.VERSION.SDK_INT < 16)
                //noinspection deprecation
                view.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            else
                view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Scans every running service (limit Integer.MAX_VALUE) and returns true only for a
     * MegaClockService entry flagged as foreground; a missing ActivityManager yields false.
     */
    public static boolean isClockServiceInForeground(Context context) {

        ActivityManager manager = ((ActivityManager) context.getSystemService(ACTIVITY_SERVICE));
        if (manager == null) {
            return false;
        } else {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (MegaClockService.class.getName().equals(service.service.getClassName())) {
                    if (service.foreground) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    private void addHelperWindow() {

        if (windowManager == null) windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        LayoutParams layoutParams = new LayoutParams();

        // Android O and later, when the target is above 25, requires TYPE_APPLICATION_OVERLAY for
        // app overlay windows; older setups use the system overlay type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && targetSdkVersion > 25) {
            layoutParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            //noinspection deprecation
            layoutParams.type = LayoutParams.TYPE_SYSTEM_OVERLAY;
        }

        // Not focusable, one pixel wide and full parent height at the right edge, so the window's
        // height tracks the area the system leaves to apps without taking key focus.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.TOP | Gravity.END;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.width = 1;
        layoutParams.format = PixelFormat.TRANSPARENT;


        if (helperView == null) {
            helperView = new View(this);
        }

        // Debug mode widens the strip to three pixels and paints it blue so it is visible on
        // screen.
        if (debugMode) { // for debug purpose
            layoutParams.width = 3;
            helperView.setBackgroundColor(Color.BLUE);
        }
        if (debugMode)
            Log.e(logTag, "createHelperWnd");
        // check if wm exist
        if (windowManager != null) {
            try {
                // Adding a view that is already attached throws, which happens when the receiver
                // and onStartCommand both call this; the catch absorbs it and the existing window
                // stays.
                windowManager.addView(helperView, layoutParams); // Add the helper wnd to the window
                if (debugMode) Log.e(logTag, "createHelperWnd: addView helperWnd: " + helperView);
            } catch (RuntimeException e) {
                e.printStackTrace();
                if (debugMode)
                    Log.e(logTag, "createHelperWnd: wm.addView(helperWnd, lp) RuntimeException: " + e);
            }
        }
        // The listener is added even when addView failed or no WindowManager was found. A repeat
        // call replaces any earlier registration.
        removeLayoutListener(helperView, this);
        helperView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void startClock() {
        if (debugMode)
            Log.e(logTag, "StartClock: !MegaClockService.ClockServiceRunning = " + !MegaClockService.clockRunning);
        if (debugMode)
            Log.e(logTag, "StartClock: !isClockServiceRunning Foreground = " + !isClockServiceInForeground(this));
        // In case megaclock was stopped by somebody
        if (!MegaClockService.clockRunning || !isClockServiceInForeground(this)) {

            try {
                // Uses startService on every version, unlike FakeService, which picks
                // startForegroundService on newer targets.
                startService(new Intent(this, MegaClockService.class).setAction(MegaClockService.ACTION_START_CLOCK));
                clockStartedByService = true;
                if (debugMode) Log.e(logTag, "StartClock: Normal");
            } catch (Exception e) {
                Log.e(logTag, "StartClock: Exception: " + e);
            }
        }
    }

    public void stopClock() {
        if (debugMode)
            Log.e(logTag, "StopClock: MegaClockService.ClockServiceRunning = " + MegaClockService.clockRunning);
        // Sends the stop action only when the clock reports running, so repeated calls while
        // stopped do nothing.
        if (MegaClockService.clockRunning) {
            try {
                startService(new Intent(this, MegaClockService.class).setAction(MegaClockService.ACTION_STOP_CLOCK));
                clockStartedByService = false;
                if (debugMode) Log.e(logTag, "StopClock");
            } catch (Exception e) {
                Log.e(logTag, "StopClock: Exception: " + e);
            }
        }
    }

    /**
     * Any failure leaves displayWidth and displayHeight at their previous values, initially 0.
     */
    public void updateDisplaySize() { // Request display size
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        try {
            assert wm != null;
            wm.getDefaultDisplay().getSize(size);
            displayWidth = size.x;
            displayHeight = size.y;
            if (debugMode)
                Log.e(logTag, "getDisplaySize(): realHeight=" + displayHeight + " realWidth=" + displayWidth);
        } catch (Exception error) {
            if (debugMode) Log.e(logTag, "getDisplaySize(): Exception: " + error);
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        if (debugMode) Log.e(logTag, "onBind");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppInit.init(this);

        // Get debug setting from preferences
        debugMode = getSharedPreferences("common_prefs", MODE_PRIVATE).getBoolean("Debug Mode", false);
        if (debugMode) Log.e(logTag, "targetSdkVersion = " + targetSdkVersion);

        if (debugMode) Log.e(logTag, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Throws when the receiver was never registered, for example if onStartCommand never ran;
        // the catch lets cleanup continue.
        try {
            unregisterReceiver(screenReceiver);
        } catch (Exception e) {
            if (debugMode)
                Log.e(logTag, "onDestroy: unregisterReceiver Exception: " + e);
        }
        if (helperView != null) {
            // removeView throws if the overlay was never attached; the catch skips the listener
            // removal in that case.
            try {
                final WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
                if (wm != null)
                    wm.removeView(helperView);

                removeLayoutListener(helperView, this);
            } catch (Exception e) {
                if (debugMode)
                    Log.e(logTag, "onDestroy: removeView Exception: " + e);
            }
        }
        // This service never calls startForeground. stopForeground(true) makes sure no foreground
        // notification is left behind.
        stopForeground(true);
        if (debugMode) Log.e(logTag, "onDestroy");
    }

    @Override
    public void onGlobalLayout() {
        if (debugMode) Log.e(logTag, "onGlobalLayout: onForeground=" + MainWindow.onForeground +
                " MainWindow.ShowClock=" + MainWindow.showClock +
                " m_bDestroy=" + MegaClockService.isDestroyed);
        // Once MegaClockService reports it was destroyed, this service stops itself on the next
        // layout pass.
        if (MegaClockService.isDestroyed) {
            stopSelf();
            return;
        }

        // Every layout pass outside the main window starts a separate thread, so rapid layout
        // changes can leave several checks waiting at once.
        if (!MainWindow.onForeground) {
            updateDisplaySize();
            LayoutCheckTask task = new LayoutCheckTask(); // Detect NB status change
            new Thread(task).start();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (debugMode) Log.e(logTag, "onLowMemory: stopService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The receiver is created once per service instance; later start commands skip
        // registration.
        if (screenReceiver == null) {
            screenReceiver = new ScreenStateReceiver(); // Create the Screen receiver
            try {
                // Register screen off/on receiver
                IntentFilter screenIntentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
                // The same receiver is registered three times, once per action; if a call throws,
                // the later ones are skipped and screenReceiver stays set, so no retry happens.
                registerReceiver(screenReceiver, screenIntentFilter);
                screenIntentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
                registerReceiver(screenReceiver, screenIntentFilter);
                screenIntentFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
                registerReceiver(screenReceiver, screenIntentFilter);

            } catch (Exception e) {
                if (debugMode) Log.e(logTag, "onStartCommand: m_cScreenReceiver Exception: " + e);
            }
        }
        boolean keyguardLocked = false;
        SharedPreferences sp = getSharedPreferences("common_prefs", MODE_PRIVATE);
        debugMode = sp.getBoolean("Debug Mode", false);

        if (!screenOn) {
            //Check the initial screen state
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            assert pm != null;
            screenOn = (Build.VERSION.SDK_INT >= 20 ? pm.isInteractive() : pm.isScreenOn());

        }
        if (screenOn) {
            // Check if screen locked
            KeyguardManager kgMgr = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
            assert kgMgr != null;
            // Below API 16 the older restricted-input check stands in for isKeyguardLocked.
            keyguardLocked = (Build.VERSION.SDK_INT >= 16 ? kgMgr.isKeyguardLocked() : kgMgr.inKeyguardRestrictedInputMode());
        }
            // If screen is on and not locked
        if (screenOn && !keyguardLocked) {
            // The overlay is added before the size query so both are current when its first layout
            // pass arrives.
            addHelperWindow();
            updateDisplaySize();
        }

        if (debugMode)
            Log.e(logTag, "onStartCommand: isScreenOn = " + screenOn + " keyguardLocked = " + keyguardLocked);
        // Sticky restart brings the service back after a kill; a null intent is accepted because
        // the intent is never read here.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent intent) {

        super.onTaskRemoved(intent);
        if (debugMode) Log.e(logTag, "onTaskRemoved");
        // Swiping the app away restarts this service. It never calls startForeground, so it is
        // started with startService on every version.
        startService(new Intent(this, getClass()));
    }

    @Override
    public void onTrimMemory(int level) {
        // Every level only logs in debug mode; no memory is released at any level.
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
                if(!debugMode) return;
                Log.e(logTag, "onTrimMemory: TRIM_MEMORY_RUNNING_MODERATE");
                break;
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
                if(!debugMode) return;
                Log.e(logTag, "onTrimMemory: TRIM_MEMORY_RUNNING_LOW");
                break;
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                if(!debugMode) return;
                Log.e(logTag, "onTrimMemory: TRIM_MEMORY_RUNNING_CRITICAL");
                break;
            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
                if(!debugMode) return;
                Log.e(logTag, "onTrimMemory: TRIM_MEMORY_UI_HIDDEN");
                break;
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
                if(!debugMode) return;
                Log.e(logTag, "onTrimMemory: TRIM_MEMORY_BACKGROUND");
                break;
            case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
                if(!debugMode) return;
                Log.e(logTag, "onTrimMemory: TRIM_MEMORY_MODERATE");
                break;
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                if(!debugMode) return;
                Log.e(logTag, "onTrimMemory: TRIM_MEMORY_COMPLETE");
                break;
            default:
                if(!debugMode) return;
                Log.e(logTag, "onTrimMemory: default");
                break;
        }
    }

    /**
     * Runs off the main thread and reads helperView's height from there after a fixed delay.
     */
    public class LayoutCheckTask implements Runnable {
        @Override
        public void run() {
            try {
                // The two-second wait lets the overlay finish resizing after a status bar change;
                // an interruption just ends the wait early.
                Thread.sleep(2000);
            } catch (Exception e) {
            }

            if (debugMode)
                Log.e(logTag, "onGlobalLayoutThread run(): screen realHeight=" + displayHeight + " realWidth=" + displayWidth);

            final SharedPreferences preferences = getApplicationContext().getSharedPreferences("common_prefs", MODE_PRIVATE);
            final boolean currentPreferencesShowClock = preferences.getBoolean("Show clock", true);

            if (debugMode)
                Log.e(logTag, "onGlobalLayoutThread run(): realHeight == helperWnd.getHeight() = " + displayHeight + "==" + helperView.getHeight());
            if (debugMode)
                Log.e(logTag, "onGlobalLayoutThread run(): !MainWindow.onForeground && !ShowClock) = " + !MainWindow.onForeground + " && " + !currentPreferencesShowClock);
            // Acts only when the main window is not in front, "Show clock" is off and
            // AppsRunService has not started the clock.
            if (!MainWindow.onForeground && !currentPreferencesShowClock && !AppsRunService.clockStarted) {

                // Equal heights mean the overlay spans the whole display, e.g. 1920 == 1920 starts
                // the clock, while 1857 against 1920 stops it.
                if (displayHeight == helperView.getHeight()) {

                    // When "Notification Bar" is hidden
                    startClock(); // and start MegaClock
                    if (debugMode)
                        Log.e(logTag, "onGlobalLayoutThread run(): StartClock: Statusbar Hidden: realHeight == helperWnd.getHeight() = " + displayHeight + "==" + helperView.getHeight());
                } else {
                    // When "Notification Bar" is drawn
                    stopClock(); // and stop MegaClock
                    if (debugMode)
                        Log.e(logTag, "onGlobalLayoutThread run(): StopClock: Statusbar Visable: realHeight == helperWnd.getHeight() = " + displayHeight + "==" + helperView.getHeight());
                }

            }
        }
    }

    /**
     * Inner class so it can reach helperView, the layout listener and the shared static screen
     * flag.
     */
    private class ScreenStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {


            final String strAction = intent.getAction();
            assert strAction != null;
            KeyguardManager kgMgr = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
            assert kgMgr != null;

            // Below API 16 the short-circuit leaves the device counted as unlocked.
            final boolean isKeyguardLocked = (Build.VERSION.SDK_INT >= 16 && kgMgr.isKeyguardLocked());
            if (debugMode)
                Log.e(logTag, "onReceive: strAction = " + strAction + " && !isKeyguardLocked = " + !isKeyguardLocked);

            // Screen off clears screenOn and removes the layout listener, but the overlay window
            // itself stays attached.
            if (strAction.equalsIgnoreCase(Intent.ACTION_SCREEN_OFF)) {

                // Screen turned off
                screenOn = false;
                try {
                    // And unsubscribe events
                    removeLayoutListener(helperView, FullScreenDetectService.this);
                    if (debugMode) Log.e(logTag, "Screen is OFF");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Screen-on while locked does nothing; the later USER_PRESENT after unlocking re-adds
            // the overlay, and when both arrive unlocked addHelperWindow runs twice.
            if ((strAction.equalsIgnoreCase(Intent.ACTION_SCREEN_ON) || strAction.equalsIgnoreCase(Intent.ACTION_USER_PRESENT)) && !isKeyguardLocked) {

                // Screen turned on or user unlocked the device
                screenOn = true;
                try {
                    // Add back the helper wnd
                    addHelperWindow();
                    // Update Display parameters after the helperView has been added
                    updateDisplaySize();
                    if (debugMode) Log.e(logTag, "Screen is ON | USER_PRESENT");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
    }
}
