/*
 * Static helpers that forward straight to TextView's font-variation and uniform auto-size methods,
 * so each call follows TextView's own rules.
 */
package androidx.annotation;

import android.widget.TextView;

public abstract class w9 {
    public static boolean d(TextView textView, String fontVariation) {
        return textView.setFontVariationSettings(fontVariation);
    }

    public static int a(TextView textView) {
        return textView.getAutoSizeStepGranularity();
    }

    public static void c(TextView textView, int[] autoSizeTextSizes, int unit) {
        textView.setAutoSizeTextTypeUniformWithPresetSizes(autoSizeTextSizes, unit);
    }

    /**
     * All sizes are in the unit passed last; TextView throws IllegalArgumentException when the
     * min, max or step is invalid.
     */
    public static void b(TextView textView, int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) {
        textView.setAutoSizeTextTypeUniformWithConfiguration(autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit);
    }
}
