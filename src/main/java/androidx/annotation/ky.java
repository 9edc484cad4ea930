/*
 * Touch listener whose behaviour depends on kind: kind 0 times a press on a ly owner's a_14 view,
 * and any other kind dismisses the service help view and consumes the touch.
 */
package androidx.annotation;

import android.view.MotionEvent;
import android.view.View;

import org.telvinia.megaclock.service.MegaClockService;

public final class ky implements View.OnTouchListener {
    public final int b;
    public final Object a;

    public ky(Object target, int kind) {
        this.b = kind;
        this.a = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.b) {
            case 0: {
                ly owner = (ly) this.a;
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Only an ACTION_DOWN inside a_14's bounds while it is showing schedules owner.a_8
                // after 250 ms; e.g. x=10 on a 200-wide a_14 qualifies, x=-1 does not.
                if (action == 0 && owner.a_14 != null && owner.a_14.isShowing() && x >= 0 && x < owner.a_14.getWidth() && y >= 0 && y < owner.a_14.getHeight()) {
                    owner.a_13.postDelayed(owner.a_8, 250L);
                    return false;
                }
                if (action != 1) {
                    return false;
                }
                // Any ACTION_UP cancels that pending callback, so a press released within 250 ms
                // never runs it; returning false lets the view handle the event as usual.
                owner.a_13.removeCallbacks(owner.a_8);
                return false;
            }
            default: {
                if (MegaClockService.helpVisible) {
                    MegaClockService.dismissHelp(((MegaClockService) this.a).helpView);
                    return true;
                }
                return true;
            }
        }
    }
}
