package androidx.annotation;

import android.content.Context;

/**
 * The launcher menu icon of style 3: an outlined text view sized from the font size.
 */
public class dk extends z9 {
    public dk(Context context) {
        // Adds nothing to z9.
        super(context);
    }
}
