/*
 * Keeps an owner's record of running animators in step with each animator's lifecycle: a started
 * animator is added to the owner's runningAnimators, and an ended one is removed from both that
 * set and the separate animators collection.
 */
package androidx.annotation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorCleanupListener extends AnimatorListenerAdapter {
    public final AnimatorHolder owner;
    public final AnimatorCollection animators;

    public AnimatorCleanupListener(AnimatorHolder owner, AnimatorCollection animators) {
        super();
        this.owner = owner;
        this.animators = animators;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        AnimatorHolder holder = owner;
        holder.runningAnimators.add(animation);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        animators.remove(animation);
        AnimatorHolder holder = owner;
        holder.runningAnimators.remove(animation);
    }
}
