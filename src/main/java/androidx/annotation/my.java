/*
 * Drives edge auto-scrolling of a ListView from touch events. On each down or move, onTouch turns
 * the touch position into x and y speeds through computeAxisSpeed and computeEdgeFactor and stores
 * them in the scroller. If no scroll is running and canScrollFurther finds room in the y
 * direction, it sets animating and active and runs scrollRunnable, either at once or after
 * activationDelay. Up and cancel go to updateScroller. onTouch returns false on every path, so the
 * touched view still gets each event.
 */
package androidx.annotation;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import java.util.Objects;
import java.util.WeakHashMap;

public final class my implements View.OnTouchListener {

    public final vb scroller;
    public hf scrollRunnable;
    public final View view;
    public final AccelerateInterpolator interpolator;
    public int activationDelay;
    /**
     * Per-axis arrays: index 0 is x and index 1 is y, matching the index onTouch passes to
     * computeAxisSpeed.
     */
    public float[] relativeSpeed;
    public float[] maxSpeed;
    public float[] relativeVelocity;
    public float[] minVelocity;
    public float[] maxVelocity;
    public int edgeMode;
    public boolean pressed;
    public boolean scrolling;
    public boolean active;
    public final ListView listView;
    public boolean enabled;
    public boolean animating;
    public static final int tapTimeout;

    public my(ListView listView) {
        this.scroller = new vb();
        this.interpolator = new AccelerateInterpolator();
        this.relativeSpeed = new float[]{0.0f, 0.0f};
        this.maxSpeed = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        this.relativeVelocity = new float[]{0.0f, 0.0f};
        this.minVelocity = new float[]{0.0f, 0.0f};
        this.maxVelocity = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        this.view = listView;
        Resources resources = Resources.getSystem();
        float density = resources.getDisplayMetrics().density;
        // 1575 and 315 are scaled by density, rounded to whole pixels and divided by 1000, so
        // density 2 gives a maxVelocity of 3.15 and a minVelocity of 0.63.
        this.maxVelocity[0] = (int) (1575.0f * density + 0.5f) / 1000.0f;
        this.maxVelocity[1] = this.maxVelocity[0];
        this.minVelocity[0] = (int) (315.0f * density + 0.5f) / 1000.0f;
        this.minVelocity[1] = this.minVelocity[0];
        this.edgeMode = 1;
        this.maxSpeed[0] = Float.MAX_VALUE;
        this.maxSpeed[1] = Float.MAX_VALUE;
        // The edge zone is 20% of the view's size on each axis, with no cap because maxSpeed is
        // Float.MAX_VALUE.
        this.relativeSpeed[0] = 0.2f;
        this.relativeSpeed[1] = 0.2f;
        this.relativeVelocity[0] = 0.001f;
        this.relativeVelocity[1] = 0.001f;
        this.activationDelay = tapTimeout;
        this.scroller.rampUpMs = 500;
        this.scroller.durationMs = 500;
        this.listView = listView;
    }

    // Scroll velocity along one axis for a touch at the given position inside a view of the given size.
    public final float computeAxisSpeed(int index, float position, float offset, float targetSize) {
        // The far-edge factor minus the near-edge factor gives a signed strength. With offset and
        // targetSize 1000, position 50 and density 2: the zone is 200, the near factor is 0.75 and
        // the strength is -0.75, which interpolates to -0.5625. Then 0.001 * 1000 * 0.5625 =
        // 0.5625 is raised to minVelocity 0.63, so the result is -0.63.
        float speed = this.relativeSpeed[index];
        float maxSpd = this.maxSpeed[index];
        float hw = clamp(offset * speed, 0.0f, maxSpd);
        float edgeFactorFwd = computeEdgeFactor(position, hw);
        float edgeFactorBack = computeEdgeFactor(offset - position, hw) - edgeFactorFwd;
        float interpolated = 0.0f;
        float clampValue = 0.0f;
        if (edgeFactorBack < 0.0f) {
            interpolated = -this.interpolator.getInterpolation(-edgeFactorBack);
            clampValue = clamp(interpolated, -1.0f, 1.0f);
        } else if (edgeFactorBack > 0.0f) {
            interpolated = this.interpolator.getInterpolation(edgeFactorBack);
            clampValue = clamp(interpolated, -1.0f, 1.0f);
        } else {
            clampValue = 0.0f;
        }
        // A zero strength returns 0 instead of being raised to minVelocity. Otherwise the
        // magnitude is clamped into [minVelocity, maxVelocity] and the sign is put back.
        return clampValue != 0.0f ? (clampValue > 0.0f ? clamp(this.relativeVelocity[index] * targetSize * clampValue, this.minVelocity[index], this.maxVelocity[index]) : -clamp((-this.relativeVelocity[index]) * targetSize * clampValue, this.minVelocity[index], this.maxVelocity[index])) : 0.0f;
    }

    /**
     * While active is set, this only clears animating. Otherwise it clamps the time since
     * startTime into [0, durationMs] as elapsed, recomputes scale and stores the current animation
     * time as lastTime.
     */
    public final void updateScroller() {
        if (this.active) {
            this.animating = false;
            return;
        }

        vb scrollerInner = this.scroller;
        Objects.requireNonNull(scrollerInner);
        long currentTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        int elapsed = (int) (currentTimeMillis - scrollerInner.startTime);
        int duration = scrollerInner.durationMs;
        if (elapsed > duration) {
            elapsed = duration;
        } else if (elapsed < 0) {
            elapsed = 0;
        }
        scrollerInner.elapsed = elapsed;
        scrollerInner.scale = scrollerInner.computeScale(currentTimeMillis);
        scrollerInner.lastTime = currentTimeMillis;
    }

    public final boolean canScrollFurther() {
        vb scrollerInner = this.scroller;
        float f = scrollerInner.y;
        // When y is 0 the division yields NaN, which the int cast turns into 0, so the method
        // returns false.
        int direction = (int) (f / Math.abs(f));
        Math.abs(scrollerInner.x);
        boolean scrollable = false;
        if (direction != 0) {
            ListView listView = this.listView;
            int itemCount = listView.getCount();
            boolean canScroll = false;
            if (itemCount != 0) {
                int childCount = listView.getChildCount();
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                // Down is possible while items lie past the last visible child or that child's
                // bottom is below the list. Up is possible while item 0 is off screen or the first
                // child's top is above the list.
                if (direction > 0) {
                    canScroll = firstVisiblePosition + childCount < itemCount || listView.getChildAt(childCount - 1).getBottom() > listView.getHeight();
                } else if (direction < 0) {
                    canScroll = firstVisiblePosition > 0 || listView.getChildAt(0).getTop() < 0;
                }
            }
            if (canScroll) {
                scrollable = true;
            }
        }
        return scrollable;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (!this.enabled) {
            return false;
        }
        switch (motionEvent.getActionMasked()) {
            // Actions 0 to 3 are down, up, move and cancel. Down clears scrolling, so the next
            // start waits for activationDelay again.
            case 0:
                this.pressed = true;
                this.scrolling = false;
                break;
            case 1:
            case 3:
                updateScroller();
                return false;
            case 2:
                break;
            default:
                return false;
        }

        // The touched view's size sets the edge zone, and the list's size scales the speed.
        float speedX = computeAxisSpeed(0, motionEvent.getX(), view.getWidth(), this.view.getWidth());
        float speedY = computeAxisSpeed(1, motionEvent.getY(), view.getHeight(), this.view.getHeight());

        vb scrollerInner = this.scroller;
        scrollerInner.x = speedX;
        scrollerInner.y = speedY;
        if (this.animating || !canScrollFurther()) {
            return false;
        }
        if (this.scrollRunnable == null) {
            this.scrollRunnable = new hf(this, 5);
        }
        this.animating = true;
        this.active = true;
        // scrolling stays true until the next down, so later starts in the same gesture skip the
        // delay.
        if (this.scrolling || this.activationDelay <= 0) {
            this.scrollRunnable.run();
        } else {
            WeakHashMap viewInfoStore = wk0.tagMap;
            ek0.postDelayed(this.view, this.scrollRunnable, this.activationDelay);
        }
        this.scrolling = true;
        return false;
    }

    static {
        tapTimeout = ViewConfiguration.getTapTimeout();
    }

    public static float clamp(float n, float low, float high) {
        return n > high ? high : (n < low ? low : n);
    }

    /**
     * Modes 0 and 1 give 1 at the edge, falling linearly to 0 at edgeSize (50 in a 200 zone gives
     * 0.75). Mode 2 grows only with a negative distance (-50 gives 0.25). A zero zone gives 0.
     */
    public final float computeEdgeFactor(float distance, float edgeSize) {
        if (edgeSize == 0.0f) {
            return 0.0f;
        }
        switch (this.edgeMode) {
            case 0:
            case 1:
                if (distance < edgeSize) {
                    // A negative distance, meaning a touch outside the view, counts as full
                    // strength only in mode 1 while animating.
                    return distance >= 0.0f ? 1.0f - (distance / edgeSize) : (this.animating && this.edgeMode == 1) ? 1.0f : 0.0f;
                }
                break;
            case 2:
                if (distance < 0.0f) {
                    return distance / (-edgeSize);
                }
                break;
        }
        return 0.0f;
    }
}
