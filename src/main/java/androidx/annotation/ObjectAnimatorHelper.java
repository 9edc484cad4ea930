/*
 * Static helper that passes the autoCancel flag to ObjectAnimator.setAutoCancel on the given
 * animator.
 */
package androidx.annotation;

import android.animation.ObjectAnimator;

public abstract class ObjectAnimatorHelper {
    public static void applyAutoCancel(ObjectAnimator objectAnimator, boolean autoCancel) {
        objectAnimator.setAutoCancel(autoCancel);
    }
}
