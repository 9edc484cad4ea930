/*
 * Runs the click handling for ActivityMain's dialogs, picking a branch by the action code fixed
 * when the listener is built; the clicked button's index is ignored, so every button of a dialog
 * runs the same branch. Most branches close ActivityMain.activeDialog and then open a help anchor,
 * a permission or settings screen, or send the exit broadcast. Along the way they clear static
 * flags on ActivityMain and set static flags on MegaClockService. Several branches also post a j1
 * or w5 built with this listener to the main looper after a delay.
 */
package androidx.annotation;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.stringcare.library.SC;

import java.util.Objects;

import org.telvinia.megaclock.R;
import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.broadcast.ReceiverTasker;
import org.telvinia.megaclock.service.MegaClockService;

public class t5 implements DialogInterface.OnClickListener {
	/**
	 * Selects the switch branch in onClick; any value outside 0 to 21 falls to the default branch.
	 */
	public final int action;
	/**
	 * Host activity used for permission checks, intents, help pages and the service restart.
	 */
	public final ActivityMain activity;

	public t5(ActivityMain activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int number) {
		switch (action) {
			case 0: {
				// Later checks overwrite earlier ones, so a missing overlay permission takes
				// precedence over usage stats, and usage stats over battery; with only battery and
				// usage stats missing, the result is "#menu_launch_selected_apps".
				ActivityMain.activeDialog.cancel();
				// The help topic of the first missing permission wins
				String string = "#no_clock_displayed";
				if (!ActivityMain.isBatteryUnrestricted(activity)) {
					string = "#background_mode";
				}
				if (!ActivityMain.hasUsageStatsPermission(activity)) {
					string = "#menu_launch_selected_apps";
				}
				if (!activity.canDrawOverlay(activity)) {
					string = "#no_clock_displayed_tv";
				}
				activity.openHelp(string);
				break;
			}
			case 1: {
				ActivityMain.activeDialog.cancel();
				new Handler(Looper.getMainLooper()).postDelayed(new j1(this, 21), 500L);
				break;
			}
			case 2: {
				ActivityMain.activeDialog.dismiss();
				ActivityMain.flagB = false;
				activity.openHelp("#no_clock_displayed");
				break;
			}
			case 3: {
				ActivityMain.activeDialog.cancel();
				break;
			}
			case 4: {
				// The request code is carried both as an extra and through openIntentSafely.
				activity.overlayIntent.putExtra("REQUEST_CODE", 5469);
				activity.openIntentSafely(activity.overlayIntent);
				ActivityMain.flagB = false;
				ActivityMain.activeDialog.dismiss();
				break;
			}
			case 5: {
				ActivityMain.activeDialog.cancel();
				ActivityMain.requestFocusIfNeeded();
				break;
			}
			case 6: {
				// Cases 6 and 8 share this exit path, but only this one calls prepareExit before
				// the broadcast.
				activity.prepareExit();
				// Set before the broadcast is sent.
				MegaClockService.exitRequested = true;
				try {
					// A one-shot, immutable PendingIntent is sent at once to ReceiverTasker,
					// carrying the ExitClock extra.
					PendingIntent.getBroadcast(activity, 0, new Intent(v50.receiverAction).putExtra("ExitClock", true).setClass(activity, ReceiverTasker.class), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE).send();
				}
				catch (PendingIntent.CanceledException e) {
					// nothing to do if the broadcast was cancelled
				}
				break;
			}
			case 7: {
				ActivityMain.activeDialog.cancel();
				if (!activity.canDrawOverlay(activity)) {
					ActivityMain.booleanD4 = false;
					activity.openHelp("#no_clock_displayed_tv");
					MegaClockService.overlayPermissionPending = true;
				}
				ActivityMain.flagA0 = false;
				break;
			}
			case 8: {
				MegaClockService.exitRequested = true;
				try {
					PendingIntent.getBroadcast(activity, 0, new Intent(v50.receiverAction).putExtra("ExitClock", true).setClass(activity, ReceiverTasker.class), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE).send();
				}
				catch (PendingIntent.CanceledException e) {
					// nothing to do if the broadcast was cancelled
				}
				break;
			}
			case 9: {
				ActivityMain.activeDialog.cancel();
				ActivityMain.flagD = false;
				activity.openHelp("#background_mode");
				break;
			}
			case 10: {
				ActivityMain.activeDialog.cancel();
				break;
			}
			case 11: {
				// When the user opted out of being asked, the dialog is only dismissed and no
				// settings screen opens.
				if (!ActivityMain.energyOptimizationDontAsk) {
					// If the direct exemption request cannot be handled, the battery-optimization
					// intent is opened with request code 222 instead.
					if (activity.canHandleIntent(activity.batteryOptimizationIntent)) {
						activity.requestBatteryExemption();
					}
					else {
						activity.batteryOptimizationIntent.putExtra("REQUEST_CODE", 222);
						activity.openIntentSafely(activity.batteryOptimizationIntent);

					}
					new Handler(Looper.getMainLooper()).postDelayed(new j1(this, 24), 1000L);

				}
				else {
					ActivityMain.activeDialog.dismiss();
				}
				break;
			}
			case 12: {
				ActivityMain.activeDialog.cancel();
				activity.openHelp("#background_mode");
				break;
			}
			case 13: {
				ActivityMain.activeDialog.cancel();
				break;
			}
			case 14: {
				ActivityMain.activeDialog.cancel();
				ActivityMain.requestFocusIfNeeded();
				break;
			}
			case 15: {
				ActivityMain.activeDialog.cancel();
				activity.openHelp("#background_mode");
				break;
			}
			case 16: {
				// Without an available exact-alarm intent the dialog is simply cancelled.
				if (ActivityMain.exactAlarmIntentAvailable) {
					// Set before the settings activity starts; the same code is used both as the
					// extra and as the result request code.
					MegaClockService.externalActivityStarted = true;
					activity.exactAlarmIntent.putExtra("REQUEST_CODE", MegaClockService.permissionRequestCode);
					ActivityMain.instance.startActivityForResult(activity.exactAlarmIntent, MegaClockService.permissionRequestCode);
					new Handler(Looper.getMainLooper()).postDelayed(new j1(this, 25), 1000L);
				}
				else {
					ActivityMain.activeDialog.cancel();
				}
				break;
			}
			case 17: {
				ActivityMain.activeDialog.cancel();
				break;
			}
			case 18: {
				new Handler(Looper.getMainLooper()).postDelayed(new j1(this, 26), 1000L);
				activity.flagJ9 = false;
				activity.requestStoragePermission();
				Objects.requireNonNull(activity);
				break;
			}
			case 19: {
				ActivityMain.activeDialog.cancel();
				break;
			}
			case 20: {
				new Handler(Looper.getMainLooper()).postDelayed(new j1(this, 27), 1000L);
				Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
				MegaClockService.externalActivityStarted = true;
				try {
					// An exception from either the service restart or the accessibility launch
					// shows a toast and opens the general settings screen with the same request
					// code 5160; if the restart throws, the accessibility screen is never
					// launched.
					activity.restartClockService();
					ActivityMain.instance.startActivityForResult(intent, 5160);
				}
				catch (Exception e) {
					ActivityMain.showToast(activity, activity.getResources().getString(R.string.accessibility_fail_2), 0);
					Intent intent2 = new Intent(Settings.ACTION_SETTINGS);
					ActivityMain.instance.startActivityForResult(intent2, 5160);
				}
				activity.flagK10 = false;
				break;
			}
			case 21: {
				ActivityMain.activeDialog.cancel();
				if (!ActivityMain.hasUsageStatsPermission(activity)) {
					ActivityMain.booleanD4 = false;
					activity.openHelp("#no_clock_displayed_tv");
					MegaClockService.usageStatsPermissionPending = true;
					// Without storage write access this branch only posts the delayed task and
					// leaves early, skipping the flagA0 reset below.
					if (!activity.canWriteStorage()) {
						new Handler(Looper.getMainLooper()).postDelayed(new j1(this, 29), 1600L);
						break;
					}
					ActivityMain.downloadType = "apk";
					ActivityMain.fontText = SC.b(activity.getResources().getString(R.string.usage_stats_new));
					activity.downloadApk(ActivityMain.fontText);
				}
				else {
					activity.openHelp("#menu_launch_selected_apps");
				}
				ActivityMain.flagA0 = false;
				break;
			}
			default: {
				ActivityMain.flagM0 = false;
				// Passes null rather than a built intent.
				activity.openIntentSafely(null);
				new Handler(Looper.getMainLooper()).postDelayed(new w5(this, 0), 1000L);
				break;
			}
		}
	}
}
