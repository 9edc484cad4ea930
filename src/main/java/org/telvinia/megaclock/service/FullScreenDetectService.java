/*
 * Detects fullscreen apps with an invisible overlay window that is one pixel wide and as tall as
 * it may be. On each global layout it compares the overlay's height with the display height. When
 * they are equal and the preferences and orientation allow it, it sends MegaClockService the show
 * action; otherwise it sends the hide action. Each start command adds the overlay again if it is
 * not shown and re-registers the layout listener. The overlay and the screen receiver are removed
 * when the service is destroyed.
 */
package org.telvinia.megaclock.service;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.IntentActions;
import androidx.annotation.ba0;
import androidx.annotation.hy;
import androidx.annotation.o40;
import androidx.annotation.tt;
import androidx.annotation.ut;

public class FullScreenDetectService extends Service implements ViewTreeObserver.OnGlobalLayoutListener {

	public WindowManager windowManager;
	public ut screenReceiver;
	public View overlayView = null;

	/**
	 * Result of the last layout check; true means the show action was sent.
	 */
	public static boolean orientationMismatch = false;
	public static int screenHeight;
	/**
	 * Configuration orientation from the last check: 1 is portrait, 2 is landscape.
	 */
	public static int orientation = 0;
	public static int hideOrientationPref = 0;

	public static void removeLayoutListener(final View target, final ViewTreeObserver.OnGlobalLayoutListener listener) {
		if (target == null) {
			return;
		}
		// A ViewTreeObserver that is no longer alive throws on use, so removal happens only while
		// it is alive.
		if (target.getViewTreeObserver().isAlive()) {
			target.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
		}
	}

	public final void addOverlayView() {

		if (windowManager == null) {
			windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		}
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// From Android O, overlays from other apps must use TYPE_APPLICATION_OVERLAY.
		params.type = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY);
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.gravity = Gravity.TOP | Gravity.END;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		// One pixel wide, transparent and full height. The overlay's height matches the screen
		// only when the system bars are hidden. The cutout modes let it reach into a display
		// cutout, so that case gives the full height.
		params.width = 1;
		params.format = PixelFormat.TRANSPARENT;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		}
		if (overlayView == null) {
			overlayView = new View(this);
		}
		// isShown stops the same view from being added twice. If addView throws, the error is only
		// logged and the listener is still attached.
		if (windowManager != null && !overlayView.isShown()) {
			try {
				windowManager.addView(overlayView, params);
			} catch (RuntimeException exception) {
				exception.printStackTrace();
			}
		}
		// This listener is added on every start command; it replaces any earlier registration.
		removeLayoutListener(overlayView, this);
		overlayView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	public void updateScreenHeight() {

		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		Point size = new Point();
		Display display = wm.getDefaultDisplay();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// getRealSize includes the system bars; getSize below leaves out screen decorations,
			// so the two branches can differ.
			display.getRealSize(size);
			if (overlayView != null) {
				overlayView.post(new tt(this, 0));
			}
		} else {
			display.getSize(size);
		}
		screenHeight = size.y;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentActions.init(this);

		try {
			if (screenReceiver != null)
				unregisterReceiver(screenReceiver);
		} catch (IllegalArgumentException exception) {
			screenReceiver = null;
		}
		try {
			if (screenReceiver == null) {
				screenReceiver = new ut(this, null);
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_SCREEN_ON);
				filter.addAction(Intent.ACTION_SCREEN_OFF);
				filter.addAction(Intent.ACTION_USER_PRESENT);
				registerReceiver(screenReceiver, filter);
			}
		} catch (Exception exception) {
			screenReceiver = null;
		}

		ComponentName receiver = new ComponentName(this, FullScreenDetectService.class);
		PackageManager pm = getPackageManager();
		pm.setComponentEnabledSetting(
			receiver,
			PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
			PackageManager.DONT_KILL_APP
		);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Unregistering throws IllegalArgumentException if the receiver was never registered;
			// that case is caught.
			unregisterReceiver(screenReceiver);
		} catch (IllegalArgumentException exception) {
			screenReceiver = null;
		}
		try {
			if (overlayView != null) {
				WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				if (wm != null) {
					wm.removeView(overlayView);
				}
				removeLayoutListener(overlayView, this);
			}
		} catch (Exception ignored) {

		}
	}

	@Override
	public void onGlobalLayout() {
		// A user stop ends this service at its next layout pass.
		if (MegaClockService.isUserStop) {
			stopSelf();
			return;
		}
		KeyguardManager km = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
		boolean deviceLocked = km.isKeyguardLocked();
		hideOrientationPref = getApplicationContext().getSharedPreferences(
			"common_prefs",
			Context.MODE_PRIVATE
		).getInt(
			"HideClockOnOrientation position",
			0
		);
		// Leaves the last show or hide state unchanged while preferences are off, the keyguard is
		// up, the splash is active or the menu is shown.
		if (!ba0.a || deviceLocked || MegaClockService.isServiceMode || MegaClockService.menuShown) {
			return;
		}
		updateScreenHeight();
		boolean clockEnabled = getSharedPreferences(
			"common_prefs",
			Context.MODE_PRIVATE
		).getBoolean(
			"Show clock",
			true
		);
		boolean notificationEnded = getSharedPreferences(
			"common_prefs",
			Context.MODE_PRIVATE
		).getBoolean(
			"Notification End",
			false
		);
		ViewGroup rootView = hy.a_6;
		// Records whether the hy.a_6 view is in a window; this is independent of the decision
		// below.
		MegaClockService.overlayAttached = rootView != null && rootView.isAttachedToWindow();
		orientation = getResources().getConfiguration().orientation;
		// Example: portrait, hide preference 0, "Show clock" false, "Notification End" false,
		// screen 2400 px and overlay 2400 px gives true. With hide preference 1 in portrait it
		// gives false and the clock is hidden.
		orientationMismatch = !notificationEnded && !clockEnabled && (screenHeight == overlayView.getHeight() && ((FullScreenDetectService.orientation == 1 && hideOrientationPref != 1) || (FullScreenDetectService.orientation == 2 && hideOrientationPref != 2)));
		if (orientationMismatch) {
			Intent startIntent = new Intent(getApplicationContext(), MegaClockService.class);
			startService(startIntent.setAction(MegaClockService.showAction));
		} else {
			Intent stopIntent = new Intent(getApplicationContext(), MegaClockService.class);
			startService(stopIntent.setAction(MegaClockService.hideAction));
		}

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Every start command comes through here, so a restart with START_STICKY attaches the
		// overlay again.
		addOverlayView();

		return START_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		MegaClockService.clockVisible = false;
		// Same restart path as in AppsRunService: a one-time alarm one second later starts
		// FakeService with the show action.
		if (!MegaClockService.keepAliveFlag && !o40.g) {
			MegaClockService.shouldRunClock = false;
			Intent restartIntent = new Intent().setAction(MegaClockService.showAction);
			PendingIntent pendingIntent = PendingIntent.getService(
				this,
				0,
				restartIntent.setClass(this, FakeService.class),
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE
			);
			((AlarmManager) getSystemService(Context.ALARM_SERVICE))
				.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000L, pendingIntent);
			super.onTaskRemoved(new Intent(this, getClass()));
		}
	}

}
