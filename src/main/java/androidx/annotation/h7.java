package androidx.annotation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The launcher menu icon of styles 1 and 2: a round mark drawn in the clock's font colour, sized
 * from the clock's font size (bw.j()).
 */
public class h7 extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float size;

    public h7(Context context) {
        super(context);
        paint.setColor(bw.O_2);
        // bw.N_2 is in scaled pixels: a font size of 20 at scaledDensity 2 gives a 40-pixel
        // circle.
        size = context.getResources().getDisplayMetrics().scaledDensity * bw.N_2;
    }

    public void setSize(float size) {
        this.size = size;
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rounded up so the circle is not clipped: a size of 40.5 measures as 41.
        int side = (int) Math.ceil(size);
        setMeasuredDimension(side + getPaddingLeft() + getPaddingRight(), side + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centred in the padded box with radius half the size, so it touches all four padding
        // edges.
        canvas.drawCircle(getPaddingLeft() + size / 2.0F, getPaddingTop() + size / 2.0F, size / 2.0F, paint);
    }
}
