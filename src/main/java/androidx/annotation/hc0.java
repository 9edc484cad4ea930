package androidx.annotation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.TextView;

/**
 * Text view of the clock that draws an outline under its text. The outline width and colour are
 * shared by every view of the clock and set by bw.g(): a is the width in pixels, b the colour, and
 * a_2 the paint that holds both.
 */
public class hc0 extends TextView {
    public static float a;
    public static int b;
    public static final Paint a_2 = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Set while onDraw swaps the text colour, so the swap does not schedule another draw.
    private boolean drawingOutline;

    public hc0(Context context) {
        super(context);
    }

    @Override
    public void invalidate() {
        // setTextColor inside onDraw would otherwise invalidate and start another draw after every
        // draw.
        if (!drawingOutline) {
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = a_2.getStrokeWidth();
        // Zero or negative width means no outline: a single plain pass.
        if (width <= 0.0F) {
            super.onDraw(canvas);
            return;
        }
        // The outline pass draws the text stroked in the outline colour, then the normal pass draws
        // the text filled on top of it.
        drawingOutline = true;
        // Saved before the outline colour replaces it, so the fill pass can restore it.
        int textColor = getCurrentTextColor();
        TextPaint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(width);
        setTextColor(a_2.getColor());
        super.onDraw(canvas);
        // Style and width are reset before the fill pass, or the text would be drawn thickened in
        // its own colour.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0.0F);
        setTextColor(textColor);
        drawingOutline = false;
        super.onDraw(canvas);
    }
}
