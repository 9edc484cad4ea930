package androidx.annotation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

/**
 * Background of the clock: a rounded rectangle in the background colour with an optional border
 * in the border colour (bw.U_2). Radius and border width are in dp.
 */
public class bc extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float cornersRadius;
    private float borderWidth;

    public bc(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Example: 8 dp at density 2.0 gives 16 px.
     */
    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setCornersRadius(int radius) {
        cornersRadius = dp(radius);
        invalidate();
    }

    public void setSizeOnBorderWidth(int width) {
        borderWidth = dp(width);
        invalidate();
    }

    // Redraws the border in the current border colour with the given corner radius.
    public void setBorder(int radius) {
        cornersRadius = dp(radius);
        invalidate();
    }

    // The background takes no room of its own; the window root (ke) gives it the window's size.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an exact size in both directions is taken; otherwise the minimum size is used, so
        // the view claims no room.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke straddles its path, so insetting by half the width keeps the whole border
        // inside. Example: a 4 px border gives a 2 px inset on each side.
        float inset = borderWidth / 2.0F;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset, getWidth() - getPaddingRight() - inset,
                getHeight() - getPaddingBottom() - inset);
        canvas.drawRoundRect(bounds, cornersRadius, cornersRadius, fillPaint);
        // A zero width skips the border entirely.
        if (borderWidth > 0.0F) {
            // The colour is read on every draw, so a change to bw.U_2 shows after the next
            // invalidate.
            borderPaint.setColor(bw.U_2);
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawRoundRect(bounds, cornersRadius, cornersRadius, borderPaint);
        }
    }
}
