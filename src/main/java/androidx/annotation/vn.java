package androidx.annotation;

import android.content.Context;

/**
 * The clock drawn as one outlined text, used when no digit or separator animation needs the time
 * split into parts.
 */
public class vn extends hc0 {
    /**
     * Same as hc0. The type alone sets it apart from z9.
     */
    public vn(Context context) {
        super(context);
    }
}
