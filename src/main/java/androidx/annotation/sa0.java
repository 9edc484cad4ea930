package androidx.annotation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Puts the clock digits back in place when a digit animation (ew) ends, since some of them end
 * moved, turned or faded out.
 */
public final class sa0 extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator animation) {
        // A digit view that is still null is skipped.
        View[] digits = {bw.b_9, bw.e_5, bw.f_5};
        for (View digit : digits) {
            if (digit != null) {
                // Back to rest: fully opaque, not shifted, not turned. X shift and scale are left
                // as they are.
                digit.setAlpha(1.0f);
                digit.setTranslationY(0.0f);
                digit.setRotation(0.0f);
                digit.setRotationX(0.0f);
            }
        }
    }
}
