package androidx.annotation;

import android.view.View;

/**
 * Stops nested scrolling once the view is scrolled near the top.
 */
public final class ScrollListener implements View.OnScrollChangeListener {
    public final d3 owner;

    public ScrollListener(d3 owner) { this.owner = owner; }

    @Override
    public final void onScrollChange(View v, int x, int y, int oldX, int oldY) {
        // Below 7 pixels of vertical scroll, nested scrolling on the main scroll view is stopped.
        if (y < 7) {
            owner.activity.scrollView.stopNestedScroll();
        }
    }
}
