/*
 * Sits between a window and its original Window.Callback, passing every callback straight to the
 * delegate except focus changes. On a focus change it may first schedule a remap check on the main
 * thread. Otherwise, when the activity has a permission warning view, it re-evaluates location
 * permission and location-services state, updating ClockDisplay.showWifiSsid, the warning's
 * visibility, the SSID switch and the clock service before forwarding the change. The activity,
 * the dialog and static flags on ActivityMain, ClockDisplay and MegaClockService are shared state
 * read and written here.
 */
package androidx.annotation;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Toast;

import org.telvinia.megaclock.R;
import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;
import org.telvinia.megaclock.service.utils.ButtonRemapService;

/**
 * Window callback wrapper that reacts to focus changes on the main window.
 */
public final class WindowCallbackWrapper implements Window.Callback {

    /**
     * Receives every call that this wrapper does not handle itself, and its results are returned
     * unchanged.
     */
    public final Window.Callback delegate;

    public final ActivityMain activity;

    /**
     * Only its isShowing state is read, as one condition for the remap check.
     */
    public final Dialog dialog;

    public WindowCallbackWrapper(ActivityMain activity, Window.Callback delegate, Dialog dialog) {
        this.activity = activity;
        this.delegate = delegate;
        this.dialog = dialog;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return delegate.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return delegate.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return delegate.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return delegate.dispatchTrackballEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return delegate.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return delegate.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        return delegate.onCreatePanelView(featureId);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return delegate.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return delegate.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return delegate.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return delegate.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        delegate.onWindowAttributesChanged(params);
    }

    @Override
    public void onContentChanged() {
        delegate.onContentChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Read fresh on every focus change rather than stored in a field.
        boolean lastRemapEnabled = ButtonRemapService.isEnabledInSettings();
        // All four must hold: the dialog visible, a check still pending, API level 30 or higher,
        // and remapping enabled in settings.
        if (dialog.isShowing()
                && activity.remapCheckPending
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && lastRemapEnabled) {
            // Clearing the flag first makes the check run at most once until something sets
            // remapCheckPending again.
            activity.remapCheckPending = false;
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Posting defers the action until the current message finishes; this path returns
            // without forwarding, so the delegate does not see this focus change.
            mainHandler.post(new DelayedAction(this, 13));
            return;
        }
        // Without a warning view there is nothing to update, so the change goes straight to the
        // delegate.
        if (activity.permissionWarningView == null) {
            delegate.onWindowFocusChanged(hasFocus);
            return;
        }
        if (ActivityMain.permissionCheckEnabled) {
            // A pending request is resolved only when focus returns; losing focus instead marks
            // the service's permissionPending true.
            boolean requestPending = ActivityMain.permissionRequestPending;
            if (requestPending) {
                if (hasFocus) {
                    // Below API 29 only hasLocationPermission is checked; from API 29
                    // isBackgroundLocationNeeded must also return true, and a failure there adds a
                    // toast.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        if (ActivityMain.hasLocationPermission()) {
                            activity.permissionWarningView.setVisibility(View.GONE);
                            ClockDisplay.showWifiSsid = true;
                        } else {
                            ClockDisplay.showWifiSsid = false;
                            activity.permissionWarningView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (ActivityMain.hasLocationPermission() && ActivityMain.isBackgroundLocationNeeded()) {
                            activity.permissionWarningView.setVisibility(View.GONE);
                            ClockDisplay.showWifiSsid = true;
                        } else {
                            ClockDisplay.showWifiSsid = false;
                            activity.permissionWarningView.setVisibility(View.VISIBLE);
                            // This toast uses the static ActivityMain.instance as its context
                            // rather than the held activity.
                            Context context = ActivityMain.instance;
                            ActivityMain.showToast(context, context.getString(R.string.permission_message_first), Toast.LENGTH_LONG);
                        }
                    }
                    // Runs for either outcome, so the switch, the service flags and the restarted
                    // service all reflect the new showWifiSsid.
                    activity.wifiSsidSwitch.setChecked(ClockDisplay.showWifiSsid);
                    MegaClockService.upToDate = false;
                    MegaClockService.permissionPending = false;
                    activity.startClockService();
                } else {
                    // Here requestPending is always true, so focus loss with a pending request
                    // sets permissionPending to true.
                    MegaClockService.permissionPending = requestPending;
                }
            }
            // This check runs on focus loss as well as gain, and whether or not a request was
            // pending, whenever showWifiSsid is on.
            if (ClockDisplay.showWifiSsid) {
                // show a message if location is off
                if (MegaClockService.isLocationOn(activity.getApplicationContext())) {
                    activity.permissionWarningView.setVisibility(View.GONE);
                } else {
                    activity.permissionWarningView.setVisibility(View.VISIBLE);
                    ActivityMain.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.g_message_geo_prompt), Toast.LENGTH_LONG);
                }
            }
        }
        // Reached on every path except the two early returns above, after all state updates.
        delegate.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAttachedToWindow() {
        delegate.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        delegate.onDetachedFromWindow();
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        delegate.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return delegate.onSearchRequested();
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return delegate.onSearchRequested(searchEvent);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return delegate.onWindowStartingActionMode(callback);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        delegate.onActionModeStarted(mode);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        delegate.onActionModeFinished(mode);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return delegate.onWindowStartingActionMode(callback, type);
    }
}
