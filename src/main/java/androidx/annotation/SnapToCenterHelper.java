/*
 * Scrolls a RecyclerView so that the child whose centre is nearest the centre of the padded area
 * ends up exactly there. snapToTargetView picks the axis from the layout manager and finds that
 * child with findCenterView. It then turns the child's offset into per-axis distances with
 * calculateDistanceToFinalSnap and distanceToCenter, and scrolls by them when either is non-zero.
 * Orientation helpers are cached and rebuilt whenever the layout manager changes. Snapping does
 * nothing until recyclerView is set.
 */
package androidx.annotation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SnapToCenterHelper extends SnapHelperBase {

    public SnapToCenterHelper() {
    }

    public RecyclerView recyclerView;
    public final SnapScrollListener scrollListener = new SnapScrollListener(this);


    public OrientationHelperImpl verticalHelper;
    public OrientationHelperImpl horizontalHelper;


    public final void snapToTargetView() {
        OrientationHelperBase orientationHelper;
        View findCenterView;
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            ClassLoaderHolder layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // Vertical is checked first, so it wins when both axes scroll; a layout manager
                // that scrolls neither axis gives no target and no scroll.
                if (layoutManager.canScrollVertically()) {
                    orientationHelper = getVerticalHelper(layoutManager);
                    findCenterView = findCenterView(layoutManager, orientationHelper);
                } else if (layoutManager.canScrollHorizontally()) {
                    orientationHelper = getHorizontalHelper(layoutManager);
                    findCenterView = findCenterView(layoutManager, orientationHelper);
                } else {
                    findCenterView = null;
                }
                if (findCenterView != null) {
                    int[] calculateDistanceToFinalSnap = calculateDistanceToFinalSnap(layoutManager, findCenterView);
                    // A zero offset on both axes means the child is already centred, so no scroll
                    // call is made.
                    if (calculateDistanceToFinalSnap[0] != 0 || calculateDistanceToFinalSnap[1] != 0) {
                        this.recyclerView.g0(calculateDistanceToFinalSnap[0], calculateDistanceToFinalSnap[1], false);
                    }
                }
            }
        }
    }


    /**
     * Returns {dx, dy}; an axis the layout manager cannot scroll gets 0, so only axes that can
     * move add to the snap.
     */
    public final int[] calculateDistanceToFinalSnap(ClassLoaderHolder classLoaderHolder, View view) {
        int[] iArr = new int[2];
        if (classLoaderHolder.canScrollHorizontally()) {
            iArr[0] = distanceToCenter(view, getHorizontalHelper(classLoaderHolder));
        } else {
            iArr[0] = 0;
        }
        if (classLoaderHolder.canScrollVertically()) {
            iArr[1] = distanceToCenter(view, getVerticalHelper(classLoaderHolder));
        } else {
            iArr[1] = 0;
        }
        return iArr;
    }

    public final int distanceToCenter(View view, OrientationHelperBase orientationHelper) {
        // A positive result means the child's centre lies past the container's centre. Example:
        // start 100 and width 60 give a centre of 130; padding 0 and space 200 give 100; the
        // result is 30. Halves use integer division, so a width of 61 also gives 30.
        return (orientationHelper.getDecoratedStart(view) + (orientationHelper.getDecoratedMeasurement(view) / 2)) - (orientationHelper.getStartAfterPadding() + (orientationHelper.getTotalSpace() / 2));
    }


    public final View findCenterView(ClassLoaderHolder classLoaderHolder, OrientationHelperBase orientationHelper) {
        int childCount = classLoaderHolder.getChildCount();
        int i = 0;
        if (childCount == 0) {
            return null;
        }
        View view = null;
        // Despite its name, this variable holds the container's centre: the padded start plus half
        // the usable space.
        int startAfterPadding = orientationHelper.getStartAfterPadding() + (orientationHelper.getTotalSpace() / 2);
        // Starting the best distance at Integer.MAX_VALUE lets the first child's real distance
        // replace it.
        int i2 = Integer.MAX_VALUE;
        while (i < childCount) {
            View childAt = classLoaderHolder.getChildAt(i);
            int decoratedStart = orientationHelper.getDecoratedStart(childAt);
            int abs = Math.abs((decoratedStart + (orientationHelper.getDecoratedMeasurement(childAt) / 2)) - startAfterPadding);
            // Strict less-than keeps the earliest child on a tie, e.g. distances 10 and 10 pick
            // index 0.
            if (abs < i2) {
                view = childAt;
                i2 = abs;
            }
            i++;
        }
        return view;
    }

    // Recreates the cached helper when the layout manager has changed
    public final OrientationHelperBase getHorizontalHelper(ClassLoaderHolder classLoaderHolder) {
        if (this.horizontalHelper == null || this.horizontalHelper.layoutManager != classLoaderHolder) {
            this.horizontalHelper = (OrientationHelperImpl) OrientationHelperBase.createHorizontalHelper(classLoaderHolder);
        }
        return this.horizontalHelper;
    }


    public final OrientationHelperBase getVerticalHelper(ClassLoaderHolder classLoaderHolder) {
        if (this.verticalHelper == null || this.verticalHelper.layoutManager != classLoaderHolder) {
            this.verticalHelper = (OrientationHelperImpl) OrientationHelperBase.createVerticalHelper(classLoaderHolder);
        }
        return this.verticalHelper;
    }


}
