package androidx.annotation;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;

import org.telvinia.megaclock.service.MegaClockService;

/**
 * Count-down timers of the clock service. The move-mode timer ends move mode when no key moved
 * the clock for its time. The flash timers take turns: kind 0 runs while the clock is shown
 * ("Flash interval") and fades it out, kind 1 runs while it is hidden ("Flash time") and shows it
 * again.
 */
public final class ClockTimer extends CountDownTimer {
    public final Context context;
    public final MegaClockService service;
    public final int kind;

    /**
     * Move-mode timer: kind -1 and no service, so onFinish takes the default branch.
     */
    public ClockTimer(long millis, long interval, Context context) {
        super(millis, interval);
        this.context = context;
        this.service = null;
        this.kind = -1;
    }

    public ClockTimer(MegaClockService service, long millis, long interval, int kind) {
        super(millis, interval);
        this.context = service;
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Only the end of each period matters.
    }

    @Override
    public final void onFinish() {
        View root = bw.a_6;
        switch (this.kind) {
            case 0:
                // With no root view or in move mode the flash cycle stops here and no hide timer
                // starts.
                if (root == null || MegaClockService.moveMode) {
                    return;
                }
                // 400 ms fade out; the clock becomes visible again only through showWithTimer.
                root.animate().alpha(0).setDuration(400).start();
                MegaClockService.clockVisible = Boolean.FALSE;
                // bw.b0_2 is in seconds; e.g. 3 gives a 3000 ms hidden period ticking each second.
                service.hideTimer = new ClockTimer(service, 1000L * bw.b0_2, 1000L, 1).start();
                return;
            case 1:
                service.showWithTimer();
                return;
            default:
                MegaClockService.exitMoveMode(context);
        }
    }
}
