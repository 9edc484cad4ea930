package androidx.annotation;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.telvinia.megaclock.service.FullScreenDetectService;

/**
 * Screen receiver of FullScreenDetectService: with the screen off the overlay stops reporting
 * layouts; once the screen is on and unlocked the overlay is added again and the screen measured.
 */
public final class ut extends BroadcastReceiver {
	public final FullScreenDetectService a;

	public ut(FullScreenDetectService service, Object unused) {
		this.a = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			// With the screen off, layouts are no longer reported. The overlay itself stays added.
			FullScreenDetectService.removeLayoutListener(this.a.overlayView, this.a);
			return;
		}
		KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		// SCREEN_ON on a locked device waits for USER_PRESENT.
		if ((Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) && !keyguardManager.isKeyguardLocked()) {
			// Added first, then measured, so the height is read with the overlay in place.
			this.a.addOverlayView();
			this.a.updateScreenHeight();
		}
	}
}
