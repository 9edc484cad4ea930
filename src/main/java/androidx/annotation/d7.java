/*
 * TransformationMethod that shows text upper-cased in the locale read from the Context at
 * construction. It leaves the stored text unchanged and ignores focus changes.
 */
package androidx.annotation;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public final class d7 implements TransformationMethod {

    public Locale locale;

    public d7(Context context) {
        locale = context.getResources().getConfiguration().locale;
    }

    @Override
    public final void onFocusChanged(View view, CharSequence charSequence, boolean focused, int direction, Rect previouslyFocusedRect) {
    }

    @Override
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        // The captured locale drives the case rules, so Turkish turns "i" into "İ"; null input
        // stays null.
        return charSequence != null ? charSequence.toString().toUpperCase(this.locale) : null;
    }
}
