package androidx.annotation;

import android.app.KeyguardManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;

import java.util.List;

import org.telvinia.megaclock.service.AppsRunService;
import org.telvinia.megaclock.service.FullScreenDetectService;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * The 2-second poll of AppsRunService: reads the app in front and shows the clock while it is one
 * of the apps chosen in "apps_run_clock", hiding it again once another app comes to the front.
 */
public final class AppsPollTask implements Runnable {
	/**
	 * The service whose handler, preferences, last package and last action this poll reads and
	 * updates.
	 */
	public final AppsRunService service;

	public AppsPollTask(AppsRunService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		AppsRunService service = this.service;
		// Only one poll is ever queued.
		service.mainHandler.removeCallbacks(this);
		// When the user stopped the clock, watching the apps ends as well.
		if (MegaClockService.isUserStop) {
			service.stopSelf();
			return;
		}
		// While the screen is off or locked the poll is not posted again; na restarts it.
		PowerManager powerManager = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
		KeyguardManager keyguardManager = (KeyguardManager) service.getSystemService(Context.KEYGUARD_SERVICE);
		if (!powerManager.isInteractive() || keyguardManager.isKeyguardLocked()) {
			return;
		}
		// With no stored value the default is true, and the app list is then never consulted.
		boolean showClock = service.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("Show clock", true);
		// With "Show clock" on the clock runs anyway; nothing changes while the main screen or the
		// clock's menu is open, or while FullScreenDetectService has shown the clock.
		if (!showClock && !MegaClockService.isServiceMode && !MegaClockService.menuShown && !FullScreenDetectService.orientationMismatch) {
			String foreground = foregroundPackage(service);
			// System UI, the system and this app do not count as a change of app: the last one
			// stays.
			if (foreground != null && !foreground.equals("com.android.systemui") && !foreground.equals("android") && !foreground.equals(service.getPackageName())) {
				// Null comes back when no usage stats fall in the past minute, e.g. without usage
				// access; lastPackage then keeps its value.
				service.lastPackage = foreground;
			}
			SharedPreferences chosenApps = service.getSharedPreferences("apps_run_clock", Context.MODE_PRIVATE);
			// "HideClockOnOrientation position": 1 hides the clock in portrait, 2 in landscape.
			int orientation = service.getResources().getConfiguration().orientation;
			// contains tests the package name as a key, so the stored value does not matter;
			// orientation is a Configuration value (1 portrait, 2 landscape).
			boolean show = chosenApps.contains(service.lastPackage) && orientation != AppsRunService.hideClockOrientation;
			// The clock is hidden only after this service has shown it.
			if (show && !MegaClockService.showAction.equals(service.lastAction)) {
				service.lastAction = MegaClockService.showAction;
				service.startService(new Intent(service, MegaClockService.class).setAction(MegaClockService.showAction));
			} else if (!show && MegaClockService.showAction.equals(service.lastAction)) {
				service.lastAction = MegaClockService.hideAction;
				service.startService(new Intent(service, MegaClockService.class).setAction(MegaClockService.hideAction));
			}
		}
		// Reached also when the branch above is skipped, so polling goes on while "Show clock" is
		// on or a menu is open.
		service.mainHandler.postDelayed(this, 2000L);
	}

	// The package used last within the past minute (needs the usage access permission), or null.
	public static String foregroundPackage(Context context) {
		UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
		long now = System.currentTimeMillis();
		// INTERVAL_DAILY over the last minute returns the daily buckets that overlap it; the loop
		// then picks by last use time.
		List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 60000L, now);
		UsageStats latest = null;
		if (stats != null) {
			for (UsageStats usageStats : stats) {
				// With >=, a later entry with the same time wins.
				if (latest == null || usageStats.getLastTimeUsed() >= latest.getLastTimeUsed()) {
					latest = usageStats;
				}
			}
		}
		return latest == null ? null : latest.getPackageName();
	}
}
