package androidx.annotation;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Root of the clock window: the background (bw.a_12, a bc) and the content (bw.a_7) are laid over
 * each other in it. The window wraps the content with its margins, and the background fills the
 * whole window behind it.
 */
public class ke extends RelativeLayout {
    public ke(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass sizes the window from its children; the background is then measured again
        // at exactly that size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child instanceof bc) {
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // After the normal layout, the background is stretched from 0,0 over the full width and
        // height of the window.
        super.onLayout(changed, left, top, right, bottom);
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child instanceof bc) {
                child.layout(0, 0, right - left, bottom - top);
            }
        }
    }
}
