/*
 * Smooth scroller that, once the target view is found, scrolls by the owner helper's snap distance
 * for that view with a decelerating interpolator. It uses a fixed speed per pixel and a capped
 * base time.
 */
package androidx.annotation;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public final class SnapSmoothScroller2 extends SnapSmoothScroller
{
    public final SnapToCenterHelper owner;

    public SnapSmoothScroller2(SnapToCenterHelper owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final void onTargetFound(View targetView, ScrollAction action) {
        SnapToCenterHelper helper = owner;
        int[] distances = helper.calculateDistanceToFinalSnap(helper.recyclerView.getLayoutManager(), targetView);
        int dx = distances[0];
        int dy = distances[1];
        // stretch the linear scroll time for the decelerating scroll
        int time = (int)Math.ceil(this.calculateTimeForScrolling(Math.max(Math.abs(dx), Math.abs(dy))) / 0.3356);
        if(time > 0) {
            action.configureScroll(dx, dy, time, decelerateInterpolator);
        }
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // At 400 dpi this gives 0.25 per pixel, so denser screens scroll each pixel faster.
        return 100f / displayMetrics.densityDpi;
    }

    @Override
    public final int calculateTimeForScrolling(int time) {
        return Math.min(100, super.calculateTimeForScrolling(time));
    }
}
