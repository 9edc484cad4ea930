package androidx.annotation;

import org.telvinia.megaclock.service.MegaClockService;

/**
 * Main-thread action 1: rates were switched off, so the rate text is dropped from the clock.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;

    public ActionRunnable(int kind) {
        // The kind is stored, but run() does the same thing for every value.
        this.kind = kind;
    }

    @Override
    public final void run() {
        MegaClockService.rateText = "";
        // The view can be null. The stored rate text is cleared either way.
        if (bw.exchangeIndicatorView != null) {
            bw.exchangeIndicatorView.setText("");
        }
    }
}
