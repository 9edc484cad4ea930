/*
 * Tracks a transition run on a shared TransitionOwner: the first start begins it, and it finishes
 * once activeCount falls to zero.
 */
package androidx.annotation;

public final class TransitionListener extends TransitionBase {
    public TransitionOwner owner;

    public TransitionListener(TransitionOwner transitionOwner) {
        this.owner = transitionOwner;
    }

    @Override // androidx.annotation.TransitionBase
    public final void onTransitionStart() {
        TransitionOwner transitionOwner = this.owner;
        if (transitionOwner.running) {
            return;
        }
        transitionOwner.beginTransition();
        this.owner.running = true;
    }

    @Override // androidx.annotation.TransitionBase
    public final void onTransitionEnd(AnimatorHolder animator) {
        TransitionOwner transitionOwner = this.owner;
        int remaining = transitionOwner.activeCount - 1;
        transitionOwner.activeCount = remaining;
        // With activeCount 2, the first end leaves 1 and the second reaches 0, which clears
        // running and finishes the transition.
        if (remaining == 0) {
            transitionOwner.running = false;
            transitionOwner.finishTransition();
        }
        // Detached after every end, so this animator no longer reports to this listener.
        animator.removeListener(this);
    }
}
