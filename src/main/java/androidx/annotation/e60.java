package androidx.annotation;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler that the clock's delayed jobs share, so they can all be dropped at once
 * (d60 actions 1 and 3).
 */
public abstract class e60 {
    /**
     * Since every delayed job uses this one handler, removeCallbacksAndMessages(null) on it drops
     * them all.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
