/*
 * Static pass-throughs to TextView's relative compound-drawable and text-locale calls. Relative
 * means start and end follow the layout direction, so start sits on the right in right-to-left
 * text.
 */
package androidx.annotation;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.util.Locale;

public abstract class TextViewDrawables {
    public static void setRelativeDrawablesWithBounds(TextView textView, Drawable start, Drawable top, Drawable end, Drawable bottom) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }

    public static void setTextLocale(TextView textView, Locale locale) {
        textView.setTextLocale(locale);
    }

    public static Drawable[] getRelativeDrawables(TextView textView) {
        return textView.getCompoundDrawablesRelative();
    }
}
