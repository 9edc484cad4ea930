package androidx.annotation;

import org.telvinia.megaclock.service.FullScreenDetectService;

/**
 * Posted on FullScreenDetectService's overlay after the screen is measured: an overlay that the
 * system has taken off the screen is added again, so full-screen apps are still detected.
 */
public final class tt implements Runnable {
	/**
	 * Kept, but run does the same for every kind.
	 */
	public final int b;
	public final FullScreenDetectService a;

	public tt(FullScreenDetectService service, int kind) {
		this.b = kind;
		this.a = service;
	}

	@Override
	public final void run() {
		// Only a detached overlay is added, so repeated runs never add it twice.
		if (this.a.overlayView != null && !this.a.overlayView.isAttachedToWindow()) {
			this.a.addOverlayView();
		}
	}
}
