/*
 * Shows the service's help popup centered over an anchor view just before the observed view draws,
 * removing itself first so it fires once.
 */
package androidx.annotation;

import android.view.View;
import android.view.ViewTreeObserver;

import org.telvinia.megaclock.service.MegaClockService;

public final class w00 implements ViewTreeObserver.OnPreDrawListener {
    public final View a;
    public final View b;

    public w00(View view, View anchor) {
        this.a = view;
        this.b = anchor;
    }

    @Override
    public final boolean onPreDraw() {
        if (a.getViewTreeObserver().isAlive()) {
            a.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        // Gravity 17 is CENTER, so offsets 0,0 center the popup.
        MegaClockService.helpPopup.showAtLocation(b, 17, 0, 0);
        return true;
    }
}
