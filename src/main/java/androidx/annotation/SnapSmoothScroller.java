/*
 * Drives a RecyclerView smooth scroll towards an adapter position. Each animation step calls
 * onSeekTargetStep with the distance just scrolled. Until targetView is set and bound to
 * targetPosition, it keeps scrolling in 10000-pixel runs along the unit vector from
 * computeScrollVectorForPosition. Once the view is found, onTargetFound configures a decelerating
 * snap into the layout manager's padded bounds. Speed is 25 ms per inch of screen, and reset
 * unlinks the scroller from its layout manager and view.
 */
package androidx.annotation;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class SnapSmoothScroller {

    /**
     * Milliseconds per pixel, computed on the first calculateTimeForScrolling call and reused
     * afterwards.
     */
    public float millisPerPixel;

    public PointF targetVector;

    public View targetView;

    public ClassLoaderHolder layoutManager;

    public RecyclerView recyclerView;

    /**
     * Set when a step leaves a pending position while still running. The next step then first
     * scrolls one pixel per axis towards the target before checking targetView.
     */
    public boolean pendingInitialRun;

    public boolean running;

    /**
     * -1 means no target; onSeekTargetStep resets when it sees this value.
     */
    public int targetPosition = -1;

    public final SmoothScrollAction action = new SmoothScrollAction();

    public final LinearInterpolator linearInterpolator = new LinearInterpolator();

    public final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    public boolean speedCalculated = false;

    /**
     * Pixels left in the current run along each axis, keeping the sign of the run. They drop to 0
     * instead of crossing zero.
     */
    public int remainingDx = 0;

    public int remainingDy = 0;

    public final DisplayMetrics displayMetrics;

    public SnapSmoothScroller(Context context) {
        this.displayMetrics = context.getResources().getDisplayMetrics();
    }

    // snap -1 aligns to the start, 1 to the end, 0 to whichever edge needs the shorter move
    public final int computeSnapDelta(int offsetStart, int offsetEnd, int containerStart, int containerEnd, int snap) {
        if (snap == -1) {
            return containerStart - offsetStart;
        }
        // Example for snap 0: start offset 30 against container start 0 gives -30, which is not
        // positive, so the end is tried. End offset 500 against container end 480 gives -20. A
        // view that already fits returns 0.
        if (snap == 0) {
            int start = containerStart - offsetStart;
            if (start > 0) {
                return start;
            }
            int end = containerEnd - offsetEnd;
            if (end < 0) {
                return end;
            }
            return 0;
        }
        if (snap == 1) {
            return containerEnd - offsetEnd;
        }
        throw new IllegalArgumentException("snap preference should be one of the constants defined in SmoothScroller, starting with SNAP_");
    }

    /**
     * Measures the child's bounds widened by decorations and margins against the width less
     * padding. Returns 0 without a layout manager or when it cannot scroll horizontally, and
     * requires RecyclerLayoutParams on the child.
     */
    public int calculateDxToSnap(View child, int snap) {
        ClassLoaderHolder layoutManager = this.layoutManager;
        if (layoutManager != null && layoutManager.canScrollHorizontally()) {
            RecyclerLayoutParams layoutParams = (RecyclerLayoutParams) child.getLayoutParams();
            return computeSnapDelta(child.getLeft() - layoutManager.getLeftDecorationWidth(child) - layoutParams.leftMargin, child.getRight() + layoutManager.getRightDecorationWidth(child) + layoutParams.rightMargin, layoutManager.getPaddingLeft(), layoutManager.width - layoutManager.getPaddingRight(), snap);
        }
        return 0;
    }

    public int calculateTimeForScrolling(int dx) {
        float distance = Math.abs(dx);
        if (!this.speedCalculated) {
            this.millisPerPixel = calculateSpeedPerPixel(this.displayMetrics);
            this.speedCalculated = true;
        }
        // Example: at 420 dpi millisPerPixel is 25/420 ≈ 0.0595, so 1000 px takes ceil(59.5) = 60
        // ms.
        return (int) Math.ceil(distance * this.millisPerPixel);
    }

    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 25f / displayMetrics.densityDpi;
    }

    public PointF computeScrollVectorForPosition(int i) {
        ClassLoaderHolder layoutManager = this.layoutManager;
        if (layoutManager instanceof VectorScroller) {
            return ((VectorScroller) layoutManager).computeScrollVectorForPosition(i);
        }
        return null;
    }

    public final void onSeekTargetStep(int deltaDx, int deltaDy) {
        RecyclerView recyclerview = this.recyclerView;
        int i = this.targetPosition;
        // When reset acts, it clears running, targetView and pendingInitialRun, so the blocks
        // below do nothing.
        if (i == -1 || recyclerview == null) {
            reset();
        }
        if (this.pendingInitialRun && this.targetView == null && this.layoutManager != null) {
            PointF pointf = computeScrollVectorForPosition(this.targetPosition);
            if (pointf != null && (pointf.x != 0.0f || pointf.y != 0.0f)) {
                recyclerview.scrollStep((int) Math.signum(pointf.x), (int) Math.signum(pointf.y), null);
            }
        }
        this.pendingInitialRun = false;
        View view = this.targetView;
        if (view != null) {
            Objects.requireNonNull(this.recyclerView);
            ViewHolder2 viewholder = RecyclerView.getChildViewHolderInt(view);
            // The view counts only if its holder is still bound to targetPosition; otherwise it is
            // dropped and scrolling continues.
            if ((viewholder != null ? viewholder.getAdapterPosition() : -1) == this.targetPosition) {
                View targetView1 = this.targetView;
                LayoutState state = recyclerview.mState;
                onTargetFound(targetView1, this.action);
                this.action.performScroll(recyclerview);
                reset();
            } else {
                this.targetView = null;
            }
        }
        if (this.running) {
            LayoutState state1 = recyclerview.mState;
            SmoothScrollAction action = this.action;
            if (this.recyclerView.mLayout.getChildCount() == 0) {
                reset();
            } else {
                int i2 = this.remainingDx;
                int i3 = i2 - deltaDx;
                // Example: 300 left with 120 scrolled leaves 180. 100 left with 120 scrolled gives
                // -20, whose product with 100 is negative, so it becomes 0.
                if (i2 * i3 <= 0) {
                    i3 = 0;
                }
                this.remainingDx = i3;
                int previousDy = this.remainingDy;
                int i4 = previousDy - deltaDy;
                if (previousDy * i4 <= 0) {
                    i4 = 0;
                }
                this.remainingDy = i4;
                // Both runs are used up. Either start another run towards the target, or, when no
                // direction is known, hand the position to the action and stop.
                if (i3 == 0 && i4 == 0) {
                    PointF pointf1 = computeScrollVectorForPosition(this.targetPosition);
                    if (pointf1 != null && (pointf1.x != 0.0f || pointf1.y != 0.0f)) {
                        // Example: vector (3, 4) normalises to (0.6, 0.8), so the run is 6000 by
                        // 8000 px. The action is given 1.2 times that distance and time, with
                        // linear easing.
                        float f = (float) Math.sqrt((pointf1.x * pointf1.x) + (pointf1.y * pointf1.y));
                        pointf1.x /= f;
                        pointf1.y /= f;
                        this.targetVector = pointf1;
                        this.remainingDx = (int) (pointf1.x * 10000.0f);
                        this.remainingDy = (int) (pointf1.y * 10000.0f);
                        int timeForScrolling = calculateTimeForScrolling(10000);
                        action.configureScroll((int) (this.remainingDx * 1.2f), (int) (this.remainingDy * 1.2f), (int) (timeForScrolling * 1.2f), this.linearInterpolator);
                    } else {
                        action.pendingPosition = this.targetPosition;
                        reset();
                    }
                }
            }
            SmoothScrollAction action1 = this.action;
            // Captured before performScroll. A pending position while still running sets
            // pendingInitialRun and requests another animation frame.
            boolean flag = action1.pendingPosition >= 0;
            action1.performScroll(recyclerview);
            if (flag && this.running) {
                this.pendingInitialRun = true;
                recyclerview.mViewFlinger.postOnAnimation();
            }
        }
    }

    public void onTargetFound(View view, SmoothScrollAction action) {
        PointF pointf = this.targetVector;
        int i = 0;
        // Each axis snaps towards the edge the scroll was heading for (1 for positive, -1 for
        // negative), or to the nearer edge when there is no vector.
        int i2 = pointf == null || pointf.x == 0.0f ? 0 : pointf.x > 0.0f ? 1 : -1;
        int dxToSnap = calculateDxToSnap(view, i2);
        PointF pointf2 = this.targetVector;
        int i3 = pointf2 == null || pointf2.y == 0.0f ? 0 : pointf2.y > 0.0f ? 1 : -1;
        ClassLoaderHolder layoutManager = this.layoutManager;
        if (layoutManager != null && layoutManager.canScrollVertically()) {
            RecyclerLayoutParams layoutParams = (RecyclerLayoutParams) view.getLayoutParams();
            i = computeSnapDelta(view.getTop() - layoutManager.getTopDecorationHeight(view) - layoutParams.topMargin, view.getBottom() + layoutManager.getBottomDecorationHeight(view) + layoutParams.bottomMargin, layoutManager.getPaddingTop(), layoutManager.height - layoutManager.getPaddingBottom(), i3);
        }
        // decelerating scroll time derived from the linear scroll time
        int ceil = (int) Math.ceil(calculateTimeForScrolling((int) Math.sqrt((dxToSnap * dxToSnap) + (i * i))) / 0.3356);
        // Example: a 300 px snap at 420 dpi takes ceil(17.9) = 18 ms linearly, so ceil(18 /
        // 0.3356) = 54 ms decelerating. A zero distance configures nothing, and the deltas are
        // negated because they measure how far the view must move.
        if (ceil > 0) {
            action.configureScroll(-dxToSnap, -i, ceil, this.decelerateInterpolator);
        }
    }

    /**
     * Acts only while running, and then needs layoutManager and recyclerView to be non-null. It
     * clears the target in the RecyclerView state and the layout manager's link to this scroller
     * if it still points here.
     */
    public final void reset() {
        if (this.running) {
            this.running = false;
            this.remainingDy = 0;
            this.remainingDx = 0;
            this.targetVector = null;
            this.recyclerView.mState.targetPosition = -1;
            this.targetView = null;
            this.targetPosition = -1;
            this.pendingInitialRun = false;
            ClassLoaderHolder layoutManager = this.layoutManager;
            if (layoutManager.smoothScroller == this) {
                layoutManager.smoothScroller = null;
            }
            this.layoutManager = null;
            this.recyclerView = null;
        }
    }
}
