/*
 * Runs in the background after creation. It registers an na receiver for screen-on, screen-off and
 * unlock broadcasts, and schedules AppsPollTask on the main looper two seconds later. Each start
 * command reloads the orientation-hide preference into a static field, and START_STICKY asks the
 * system to recreate the service after it is killed. When the app's task is removed, it can arm a
 * one-time alarm that starts FakeService with the show action.
 */
package org.telvinia.megaclock.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.AppsPollTask;
import androidx.annotation.IntentActions;
import androidx.annotation.na;
import androidx.annotation.o40;

public class AppsRunService extends Service {

	/**
	 * Null when registering failed.
	 */
	public na screenReceiver;
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	public final Runnable pollTask = new AppsPollTask(this);
	public String lastPackage;
	public String lastAction;

	public static int runCounter = 0;
	/**
	 * Copy of the "HideClockOnOrientation position" preference, refreshed on each start command; 0
	 * when unset.
	 */
	public static int hideClockOrientation = 0;

	@Override
	public IBinder onBind(Intent intent) {
		// The service cannot be bound; it only works through start commands.
		return null;
	}

	@Override
	public void onCreate() {
		IntentActions.init(this);

		super.onCreate();
		// Drops a receiver left from earlier before registering a new one, so the same service
		// never holds two registrations.
		try {
			if (screenReceiver != null)
				unregisterReceiver(screenReceiver);
		} catch (IllegalArgumentException exception) {
			screenReceiver = null;
		}
		try {
			if (screenReceiver == null) {
				screenReceiver = new na(this, null);
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_SCREEN_ON);
				filter.addAction(Intent.ACTION_SCREEN_OFF);
				filter.addAction(Intent.ACTION_USER_PRESENT);
				registerReceiver(screenReceiver, filter);
			}
		} catch (Exception exception) {
			screenReceiver = null;
		}

		ComponentName receiver = new ComponentName(this, AppsRunService.class);
		PackageManager pm = getPackageManager();
		pm.setComponentEnabledSetting(
			receiver,
			PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
			PackageManager.DONT_KILL_APP
		);

		// Both start empty before the first poll runs.
		lastAction = "";
		lastPackage = "";
		mainHandler.postDelayed(pollTask, 2000L);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the pending poll keeps it from running on a destroyed service.
		mainHandler.removeCallbacks(pollTask);
		try {
			unregisterReceiver(screenReceiver);
		} catch (IllegalArgumentException exception) {
			screenReceiver = null;
		}
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		MegaClockService.clockVisible = false;
		// Unless keep-alive or o40.g is set, it clears shouldRunClock and arms a one-shot
		// ELAPSED_REALTIME alarm one second later. That type of alarm does not wake a sleeping
		// device.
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

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		hideClockOrientation = getApplicationContext().getSharedPreferences(
			"common_prefs",
			Context.MODE_PRIVATE
		).getInt(
			"HideClockOnOrientation position",
			0
		);

		return START_STICKY;
	}

}
