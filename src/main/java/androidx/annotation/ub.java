package androidx.annotation;

import android.os.Handler;
import android.os.Looper;

/**
 * Holder of the runnable that d60 action 12 keeps for stopping (d60 action 19), the flag that
 * unlocks the remote-control options (e) and the repeating job of w0 action 20 (a_15 on a_16).
 */
public abstract class ub {
    public static Runnable stopRunnable;
    public static boolean e;
    public static Runnable a_15;
    public static final Handler a_16 = new Handler(Looper.getMainLooper());
}
