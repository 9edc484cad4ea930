/*
 * Holds a flag, computed once when the interface initializes, that is true on Android 8.1 (API
 * level 27) and later.
 */
package androidx.annotation;

import android.os.Build;

public interface wb {
    public static final boolean a = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
}
