/*
 * Scales an animation's float value to an alpha from 0 to 255 and applies it to both layers of the
 * holder, then refreshes it.
 */
package androidx.annotation;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
	public final FadeHolder owner;

	public AlphaUpdateListener(FadeHolder owner ) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float, else the cast fails; the cast truncates, so 0.5
        // gives 127, not 128.
        int alpha = (int) (255.0f * ((Float) animation.getAnimatedValue()).floatValue());

        owner.firstLayer.setAlpha(alpha);
        owner.secondLayer.setAlpha(alpha);
        owner.refresh();
    }
}
