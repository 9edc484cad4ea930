/*
 * Static helper that reports whether the paint can draw the given text.
 */
package androidx.annotation;

import android.graphics.Paint;

public abstract class TextMeasure {
	public static boolean hasGlyph(Paint paint, String text) {
		return paint.hasGlyph(text);
	}
}
