/*
 * Filters key events to remap remote-control buttons for the clock, and watches window changes.
 * onServiceConnected publishes the instance and requests key filtering and window-state events. If
 * the app's accessibility service is enabled, it turns on MegaClockService.remoteButtonRemap and
 * saves it; onUnbind reverses this. onKeyEvent picks a path from static MegaClockService flags:
 * remote-only blocking with key assignment, or double-press and long-press detection on the menu
 * and screenshot keys using lastPressTime and two handlers. Follow-up work runs in rc and n80
 * runnables posted with short delays.
 */
package org.telvinia.megaclock.service.utils;

import org.telvinia.megaclock.R;
import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Toast;

import androidx.annotation.ServiceAlarmReceiver;
import androidx.annotation.StringUtils2;
import androidx.annotation.am;
import androidx.annotation.bw;
import androidx.annotation.n80;
import androidx.annotation.rc;
import androidx.annotation.ub;
import androidx.annotation.v50;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

//service responsible for interacting with key events
public class ButtonRemapService extends AccessibilityService {

    /**
     * Holds the time of the last first press of either the menu key or the screenshot key. Because
     * the two keys share it, a menu press followed within 600 ms by a screenshot press counts as a
     * double press of the screenshot key.
     */
    public final long[] lastPressTime      = {0};
    /**
     * Bound to the looper of the thread that creates the service. It carries the 600 ms
     * single-press runnables, and a second press removes everything queued on it.
     */
    public Handler handler                 = new Handler();
    /**
     * Created on demand for the 500 ms long-press runnables. In the remap path it is cleared on
     * key-up, which cancels a pending long press.
     */
    public Handler longPressHandler        = null;
    /**
     * Package of the last window-state change seen while not awaiting one. It is used to tell
     * whether a later change comes from another app.
     */
    public String lastPackageName          = "";
    public static int clickCount;
    /**
     * When this is true and bw.x is set, the next window-state change from a different package
     * schedules rc(this, 1) after 800 ms.
     */
    public static boolean awaitingWindowChange;
    /**
     * Set in onServiceConnected and cleared in onUnbind. While it is null, isEnabledInSettings
     * returns false and refreshOnMainThread posts nothing.
     */
    public static ButtonRemapService instance;

    /**
     * Returns false while no instance is connected. Otherwise the result comes from the
     * ENABLED_ACCESSIBILITY_SERVICES secure setting: true when that string contains this app's
     * package name, false when the setting is null.
     */
    public static boolean isEnabledInSettings() {
        final Context busySafeContext = instance;
        boolean serviceEnabled = false;
        if (busySafeContext != null) {
            final AccessibilityManager accessibilityManager = (AccessibilityManager) busySafeContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
            for (final AccessibilityServiceInfo alertServiceInfo : accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)) {
                final ServiceInfo serviceInfo = alertServiceInfo.getResolveInfo().serviceInfo;
                if (serviceInfo.packageName.equals(busySafeContext.getPackageName()) && serviceInfo.name.equals(ButtonRemapService.class.getName())) {
                    break;
                }

            }
            String prefString = Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            // This is a substring match on the package name, so any enabled accessibility service
            // from this package makes the result true, not only this class.
            serviceEnabled = prefString != null && prefString.contains(instance.getPackageName());
        }
        return serviceEnabled;
    }

    public static void refreshOnMainThread() {
        if(instance != null) {
            // Posting through a main-looper handler lets callers on any thread trigger am(16).
            final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
            mainThreadHandler.post(new am(16));
        }
    }

    public final void restartMegaClockService(){
        // Clears autoStartEnabled, then sends MegaClockService an intent with action v50.a_2
        // through v50.f. A failure there is swallowed, and restorePending is still raised if the
        // service is already running.
        MegaClockService.autoStartEnabled = false;
        try {
            final Intent intent = new Intent(this, MegaClockService.class);
            intent.setAction(v50.a_2);
            v50.f(this, intent);
        } catch (Exception e) {
            //ignore error
        }

        if(MegaClockService.serviceRunning) { MegaClockService.restorePending = true; }
    }

    @Override
    public final void onAccessibilityEvent(AccessibilityEvent event) {

        // A null event, or one without a package name, only ends the wait for a window change.
        if(event == null || event.getPackageName() == null) { awaitingWindowChange = false; } else {
            final int eventType = event.getEventType();
            // This check runs before lastPackageName is updated below, so it compares against the
            // package recorded before this event.
            if (awaitingWindowChange && bw.x && event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED && !event.getPackageName().toString().equals(lastPackageName)) {
                final Handler runnableHandler = new Handler(Looper.getMainLooper());
                runnableHandler.postDelayed(new rc(this, 1), 800);
            }
            if(eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED){
                // While awaiting, the earlier package is kept so the check above can detect the
                // switch. Every window-state change ends the wait.
                if (!awaitingWindowChange) {
                    lastPackageName = event.getPackageName().toString();
                }
                awaitingWindowChange = false;
            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        HandlerThread handlerThread = new HandlerThread("auto-handler");
        handlerThread.start();
        new Handler(handlerThread.getLooper());
    }

    @Override
    public final void onInterrupt() {
    }

    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        // Returning true consumes the key so the foreground app never receives it. intercept
        // starts false, and each branch below either sets it or returns directly.
        final int action   = event.getAction();
        final int keyCode  = event.getKeyCode();
        final long dTime   = event.getDownTime();
        boolean intercept  = false;

        // In remote-only mode, home, info, menu and button X are consumed, with a toast on
        // key-down. Navigation, confirm and back-type keys pass through. Any other key is given to
        // ActivityMain.assignKeyCode and consumed on key-down, while its key-up is not consumed
        // because intercept stays false.
        if (MegaClockService.remoteButtonRemap && MegaClockService.remoteOnly) {
            if (keyCode == KeyEvent.KEYCODE_HOME || event.getKeyCode() == KeyEvent.KEYCODE_INFO ||
                    keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BUTTON_X) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    ActivityMain.showToast(this, getString(R.string.toast_key_blocked_remote_only), Toast.LENGTH_SHORT);
                }
                intercept = true;
            } else {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                        || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                        || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                        || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_BACK
                        || keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BUTTON_B
                        || keyCode == 287
                        || event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_Y) {
                    intercept = false;
                } else {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        ActivityMain.assignKeyCode(keyCode);
                        intercept = true;
                    }
                }
            }
        }
        // The rest applies only when remapping is on without remote-only mode. The early returns
        // leave media keys in media-key mode, the disabled state, and pass-through mode while the
        // service runs to normal handling.
        if(!MegaClockService.remoteOnly && MegaClockService.remoteButtonRemap)
        {
            // In media-key mode, media keys are never consumed.
            if (MegaClockService.mediaKeyMode && ServiceAlarmReceiver.isMediaKey(keyCode)) {
                return false;
            }

            if(StringUtils2.disabled){
                return false;
            }

            if(ActivityMain.passKeysThrough && MegaClockService.serviceRunning) {
                return false;
            }

            if(MegaClockService.longPressMode && !MegaClockService.serviceRunning){
                // In long-press mode with the clock service stopped, these keys are consumed on
                // both key-down and key-up, and help is dismissed on key-up.
                if(keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B ||
                   keyCode == 287 || keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BUTTON_X ||
                   event.getKeyCode() == KeyEvent.KEYCODE_INFO || event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_Y ||
                   keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    if(action == KeyEvent.ACTION_UP){
                        MegaClockService.dismissHelp(this);
                    }
                    return true;
                }
            }

            // Any key-up cancels a pending long press, so a key held for less than 500 ms never
            // fires the long-press runnable. In long-press mode the click counter also resets.
            if(action == KeyEvent.ACTION_UP){
                if(longPressHandler != null) {
                    longPressHandler.removeCallbacksAndMessages(null);
                    longPressHandler = null;
                }
                if(MegaClockService.longPressMode){ clickCount = 0; }
            }

            if(!MegaClockService.longPressMode) {
                //primary key mode
                if (keyCode == MegaClockService.showMenuKeyCode) {
                    // The menu key is passed on untouched while the overlay is not attached. Its
                    // key-up continues to the checks further down.
                    if (MegaClockService.overlayAttached) {
                        if (action == KeyEvent.ACTION_DOWN) {
                            // Example: a press at t=1000 stores 1000. A press at t=1400 gives 400,
                            // which is under 600, and toggles pinnedMode; a press at t=1700 gives
                            // 700 and starts a new first press. lastPressTime is not updated on a
                            // double press, so a third press within 600 ms of the first toggles
                            // again.
                            if (System.currentTimeMillis() - lastPressTime[0] < 600) {
                                handler.removeCallbacksAndMessages(null);
                                //second press within 600 ms: toggle the mode and restart the service
                                if (MegaClockService.moveMode) {
                                    if (MegaClockService.moveModeTimer != null) {
                                        MegaClockService.moveModeTimer.cancel();
                                    }
                                    MegaClockService.moveMode = false;
                                }
                                MegaClockService.pinnedMode = !MegaClockService.pinnedMode;
                                restartMegaClockService();
                                intercept = true;
                            } else {
                                lastPressTime[0] = System.currentTimeMillis();
                                // rc 2 runs as the single-press action unless a second press
                                // within 600 ms removes it. rc 3 fires at 500 ms only if no key-up
                                // cancels it first.
                                handler.postDelayed(new rc(this, 2), 600);
                                if (longPressHandler == null) {
                                    longPressHandler = new Handler();
                                }
                                longPressHandler.postDelayed(new rc(this, 3), 500);
                                intercept = true;
                            }
                            return intercept;
                        }
                    } else {
                        return false;
                    }
                }

                //secondary key mode
                if (keyCode == MegaClockService.screenshotKeyCode) {
                    // The screenshot key is handled whether or not the overlay is attached, and
                    // its non-down events are always consumed.
                    if (action == KeyEvent.ACTION_DOWN) {
                        if (System.currentTimeMillis() - lastPressTime[0] < 600) {
                            // The pending single-press rc 5 is removed before the menu check, so
                            // even an unconsumed double press drops it.
                            handler.removeCallbacksAndMessages(null);
                            //second press within 600 ms
                            if (!MegaClockService.menuShown) {
                                MegaClockService.showPopup(this, getResources().getString(R.string.remap_double_press_popup), 2500, false);
                            } else {
                                // With the menu open the double press is not consumed, because
                                // intercept is still false at this point.
                                return intercept;
                            }
                            final Handler runnableHandler = new Handler(Looper.getMainLooper());
                            // rc 4 runs on the main looper 500 ms after the popup, which stays up
                            // for 2500 ms, is requested.
                            runnableHandler.postDelayed(new rc(this, 4), 500);
                            intercept = true;
                        } else {
                            lastPressTime[0] = System.currentTimeMillis();
                            handler.postDelayed(new rc(this, 5), 600);
                            if (longPressHandler == null) {
                                longPressHandler = new Handler();
                            }
                            longPressHandler.postDelayed(new rc(this, 6), 500);
                            intercept = true;
                        }
                    } else {
                        intercept = true;
                    }
                    return intercept;
                }
            }

            // Handles the remaining keys while the overlay is attached. In long-press mode with
            // the service stopped, key-down hides the help popup, consumes the key and queues an
            // n80 runnable with the key code and event after 500 ms. Keys consumed by the
            // long-press block above never reach this point.
            if(MegaClockService.overlayAttached) {
                if (action == KeyEvent.ACTION_DOWN) {
                    if (MegaClockService.longPressMode && !MegaClockService.serviceRunning) {
                            try {
                                if (MegaClockService.helpPopup != null && MegaClockService.helpPopup.isShowing()) {
                                    MegaClockService.helpPopup.setFocusable(false);
                                    MegaClockService.helpPopup.dismiss();
                                }
                            } catch (NullPointerException e) {
                                //ignore, popup no longer exists
                            }
                            if (longPressHandler == null) {
                                longPressHandler = new Handler();
                            }
                            longPressHandler.postDelayed(new n80(this, keyCode, event ,7), 500);
                            intercept = true;
                    }
                }
            }
        }
        return intercept;
    }

    @Override
    public final void onServiceConnected() {
        super.onServiceConnected();
        // A help popup left from earlier is dismissed and released before the service reconfigures
        // itself.
        if((MegaClockService.helpPopup != null)){
            MegaClockService.helpPopup.dismiss();
            MegaClockService.helpPopup = null;
        }
        // Set the type of events that this service wants to listen to.  Others
        // will be ignored by the system.
        final AccessibilityServiceInfo info = getServiceInfo();
        // This overrides the declared configuration so that only window-state events arrive and
        // key events are filtered, and notificationTimeout 0 delivers events without delay.
        // instance is set before the check below, so isEnabledInSettings can use it.
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_SPOKEN;
        info.eventTypes   = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
        info.flags        = AccessibilityServiceInfo.FLAG_REQUEST_FILTER_KEY_EVENTS;
        info.notificationTimeout = 0;
        instance          = this;
        this.setServiceInfo(info);

        //check whether the service is enabled in the settings
        if (isEnabledInSettings()) {
            MegaClockService.remoteButtonRemap = true;
            // The remap options on the main screen apply now (x2).
            ub.e = true;
            // The enabled state is saved in common_prefs. rc 7 follows after 800 ms only when bw.T
            // is set.
            getSharedPreferences("common_prefs", Context.MODE_PRIVATE).edit().putBoolean("Remote control button remap", MegaClockService.remoteButtonRemap).apply();
            ActivityMain.updateRotationSwitch(true);
            if (bw.T){
                Handler runnableHandler = new Handler(Looper.getMainLooper());
                runnableHandler.postDelayed(new rc(this, 7), 800);
            }

        }
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        // After the main-screen switch is updated, instance is cleared, the remap flag and ub.e
        // are turned off and saved, and rc 8 runs 800 ms later on the main looper.
        ActivityMain.updateRotationSwitch(false);
        instance = null;
        MegaClockService.remoteButtonRemap = false;
        ub.e = false;
        getSharedPreferences("common_prefs", Context.MODE_PRIVATE).edit().putBoolean("Remote control button remap", MegaClockService.remoteButtonRemap).apply();
        final Handler runnableHandler = new Handler(Looper.getMainLooper());
        runnableHandler.postDelayed(new rc(this, 8), 800);
        return super.onUnbind(intent);
    }

}
