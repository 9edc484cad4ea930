package androidx.annotation;

import android.content.Context;

/**
 * CryptoUtils under the name the older entry points use.
 */
public class mo0 extends CryptoUtils {

    // Set from the private settings at boot; while it is set the clock is not started after a
    // reboot.
    public static boolean b;

    // Accepts the update time read from the app's resources; a time already past is refused, so
    // the caller falls back to its default.
    public static void f(Context context, long time) {
        // A time equal to now counts as passed: the time must be strictly in the future.
        if (time <= System.currentTimeMillis()) {
            throw new IllegalArgumentException("update time has passed");
        }
    }
}
