/*
 * Animator update listener whose mode picks what each frame does. Mode 0 sets the animated value
 * as the alpha of a MaterialShapeDrawable and notifies the AppBarLayout's lift-on-scroll
 * listeners. Mode 1 sets it as that drawable's elevation, then notifies the same listeners. Any
 * other mode invalidates the parent of a view reached through the owner. Owner and drawable are
 * untyped and cast per mode, so the constructor arguments must match the chosen mode.
 */
package androidx.annotation;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.ArrayList;

// Applies animated alpha or elevation to the app bar, or redraws a view's parent

public final class AppBarElevationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	public final int mode;
	public final Object owner;
	public final Object drawable;


	public AppBarElevationUpdateListener(Object owner, Object drawable, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.drawable = drawable;
	}


	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		switch(mode) {
			case 0: {
				AppBarLayout appBarLayout = (AppBarLayout) owner;
				MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) drawable;

				// The animated value must be a Float; the int cast truncates it toward zero, so
				// 127.9 becomes alpha 127.
				int alpha = (int) ((Float) animator.getAnimatedValue()).floatValue();

				materialShapeDrawable.setAlpha(alpha);

				for(AppBarLayout.LiftOnScrollListener listener : (ArrayList<AppBarLayout.LiftOnScrollListener>) appBarLayout.liftOnScrollListeners) {
					ColorStateList colorStateList = ((MaterialShapeDrawable.MaterialShapeDrawableState) materialShapeDrawable.drawableState).fillColor;

					// Listeners are called only when the drawable's state has a fill colour; with
					// a null fill colour none are notified.
					if(colorStateList != null) {
						colorStateList.withAlpha(alpha).getDefaultColor();
						listener.onUpdate();
					}
				}

				break;
			}
			case 1: {
				AppBarLayout appBarLayout = (AppBarLayout) owner;
				MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) drawable;

				float elevation = (Float) animator.getAnimatedValue();

				materialShapeDrawable.setElevation(elevation);

				Drawable background = appBarLayout.statusBarForeground;

				// The status bar foreground gets the same elevation only when it is also a
				// MaterialShapeDrawable; a null or other drawable is skipped.
				if(background instanceof MaterialShapeDrawable) {
					((MaterialShapeDrawable) background).setElevation(elevation);
				}

				for(AppBarLayout.LiftOnScrollListener liftOnScrollListener : (ArrayList<AppBarLayout.LiftOnScrollListener>) appBarLayout.liftOnScrollListeners) {
					liftOnScrollListener.onUpdate();
				}

				break;
			}
			default:
				((View) ((ViewContainer) ((ClockAlarmScheduler) owner).container).view.getParent()).invalidate();
				break;
		}
	}
}
