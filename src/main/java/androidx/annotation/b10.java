package androidx.annotation;

import android.content.Context;

/**
 * NetworkAvailability under the name the older entry points use.
 */
public abstract class b10 extends NetworkAvailability {
    public static boolean d(Context context, boolean flag) {
        // Both arguments are passed to runChecks unchanged.
        return runChecks(context, flag);
    }
}
