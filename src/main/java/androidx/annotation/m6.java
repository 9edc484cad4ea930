package androidx.annotation;

import android.os.Handler;

/**
 * The clock service's names for the widget animations of AnimationHelper: a(stop) ends the running
 * animations, a is their handler and a_3 the periodic animation.
 */
public final class m6 {
    /**
     * Both fields are read once, when this class loads; a later change to AnimationHelper's fields
     * is not seen here.
     */
    public static final Handler a = AnimationHelper.handler;
    public static final Runnable a_3 = AnimationHelper.hideRunnable;

    public static void a(boolean stop) {
        AnimationHelper.cancelAnimations(stop);
    }
}
