package androidx.annotation;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.telvinia.megaclock.service.AppsRunService;

/**
 * Screen receiver of AppsRunService: the poll stops when the screen goes off and starts again two
 * seconds after the screen is on and unlocked.
 */
public final class na extends BroadcastReceiver {
	public final AppsRunService a;

	public na(AppsRunService service, Object unused) {
		this.a = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			// Screen off only removes the poll; it starts again only when the screen is on and
			// unlocked.
			this.a.mainHandler.removeCallbacks(this.a.pollTask);
			return;
		}
		KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		// SCREEN_ON on a locked device waits for USER_PRESENT.
		if ((Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) && !keyguardManager.isKeyguardLocked()) {
			// Removing first keeps SCREEN_ON followed by USER_PRESENT from queueing two polls.
			this.a.mainHandler.removeCallbacks(this.a.pollTask);
			// The first poll runs 2000 ms after the screen is on and unlocked.
			this.a.mainHandler.postDelayed(this.a.pollTask, 2000L);
		}
	}
}
