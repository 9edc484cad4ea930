/*
 * Serves as one animator listener whose behavior is picked by the type given at construction,
 * acting on the target object. Type 0 clears state on an ActionBarOverlayLayout when its animation
 * ends or is cancelled; type 1 finishes an AnimationFinisher once and then detaches; type 2 relays
 * both start and end to every listener of a ListenerHost, and any other type relays only the end.
 */
package androidx.annotation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import java.util.ArrayList;

public final class AnimatorCallbackAdapter extends AnimatorListenerAdapter {
    /**
     * Fixed per instance; target must be of the class this value's branch casts to, or the
     * callbacks throw ClassCastException.
     */
    public final int type;
    public final Object target;

    public AnimatorCallbackAdapter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.type) {
            case 0:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                // A cancelled animator normally also reports end, so this reset may run twice; it
                // sets the same values each time.
                actionBarOverlayLayout.a_3 = null;
                actionBarOverlayLayout.f = false;
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.type) {
            case 0:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                actionBarOverlayLayout.a_3 = null;
                actionBarOverlayLayout.f = false;
                return;
            case 1:
                AnimationFinisher animationFinisher = (AnimationFinisher) this.target;
                animationFinisher.finishAnimation();
                // Detaching here means a reused animator will not finish the target again on a
                // later run.
                animator.removeListener(this);
                return;
            default:
                Object obj = this.target;
                // Iterating over a copy lets a listener add or remove itself from listeners during
                // the callback without disturbing this loop.
                ArrayList arrayList = new ArrayList(((ListenerHost) obj).listeners);
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((HostListener) arrayList.get(i)).onAnimationEnd((ListenerHost) obj);
                }
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.type) {
            case 2:
                Object obj = this.target;
                ArrayList arrayList = new ArrayList(((ListenerHost) obj).listeners);
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((HostListener) arrayList.get(i)).onAnimationStart((ListenerHost) obj);
                }
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
