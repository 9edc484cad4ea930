package androidx.annotation;

import android.os.Handler;
import android.os.Looper;

/**
 * Holder of the flag that the remap service is connected and on (e, set by ButtonRemapService;
 * the remote-control options follow it) and the repeating job of w0
 * action 20 (a_15 on a_16). The runnable that d60 action 12 keeps is PlaybackController.stopRunnable.
 */
public abstract class ub {
    public static boolean e;
    public static Runnable a_15;
    /**
     * Bound to the main looper, so a_15 always runs on the UI thread.
     */
    public static final Handler a_16 = new Handler(Looper.getMainLooper());
}
