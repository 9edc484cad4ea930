package androidx.annotation;

import android.content.Context;

/**
 * Outlined text view sized by bw.j() like the clock texts.
 */
public class z9 extends hc0 {
    public z9(Context context) {
        super(context);
    }
}
