/*
 * Checks whether a TextPaint with a fixed text size can draw the characters from start up to end.
 * It copies them into a StringBuilder reused per thread and passes the resulting string to
 * TextMeasure.hasGlyph.
 */
package androidx.annotation;

import android.text.TextPaint;

public final class TextWidthMeasurer implements TextMeasurer {
    public static final ThreadLocal builderCache = new ThreadLocal();
    public final TextPaint paint;

    public final boolean fitsInRange(CharSequence text, int start, int end) {
        // Retrieve or initialize StringBuilder
        ThreadLocal local = builderCache;
        // The first call on each thread creates that thread's builder; later calls reuse it.
        if (local.get() == null) {
            local.set(new StringBuilder());
        }
        
        StringBuilder stringBuilder = (StringBuilder) local.get();
        int index = 0;
        // Clears text left over from the previous call on this thread.
        stringBuilder.setLength(index);

        // Append subsequence to builder
        int currentIndex = start;
        // If start is greater than or equal to end, nothing is copied and an empty string is
        // checked.
        while (currentIndex < end) {
            char charAt = text.charAt(currentIndex);
            stringBuilder.append(charAt);
            currentIndex++;
        }

        // Check the string using paint
        TextPaint paint = this.paint;
        String substring = stringBuilder.toString();
        int maxWidth = ThreadLocalConstants.DEFAULT_VALUE;
        return TextMeasure.hasGlyph(paint, substring);
    }

    public TextWidthMeasurer() {
        super();
        paint = new TextPaint();
        // All checks use this one paint with a text size of 10 pixels.
        paint.setTextSize(10.0f);
    }
}
