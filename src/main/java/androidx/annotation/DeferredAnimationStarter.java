/*
 * A Runnable that first applies a transition state to a view, through TransitionRunner with the
 * given holder, and then starts the animator.
 */
package androidx.annotation;

import android.animation.ValueAnimator;
import android.view.View;

public final class DeferredAnimationStarter implements Runnable
{
	public final View view;
    public final TransitionState transition;
    public final TaggedHolder callback;
    public final ValueAnimator animator;
    
    public DeferredAnimationStarter( View view, TransitionState transition, TaggedHolder callback, ValueAnimator animator ) {
        this.view = view;
        this.transition = transition;
        this.callback = callback;
        this.animator = animator;
    }

    @Override
    public final void run() {
        // The state is applied before start(), so the animator's first update already sees the
        // view in the applied state.
        TransitionRunner.applyState(view, transition, callback);
        animator.start();
    }
}
