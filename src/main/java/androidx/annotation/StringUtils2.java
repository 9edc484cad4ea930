package androidx.annotation;

import android.os.Handler;
import android.os.Looper;

/**
 * Licence state flags and the null-safe comparisons used by the licence and weather code.
 */
public abstract class StringUtils2 {
    // members declared
    // Set when a licence check fails: the tick receiver then stops and the overlay is hidden.
    public static boolean disabled;
    public static boolean compactMode;
    public static boolean skipLayout;
    public static boolean keepNotification;
    // The value a licence check compares against its expected one.
    public static String checkValue;
    // The class and method of the check that ServiceTask runs, and its cached answer. They come
    // from hidden names, so they stay unset.
    public static String checkClassName;
    public static String checkMethodName;
    public static Object cachedResult;
    // Demo state (d60 actions 10 and 11): active while a demo period runs, with the runnable that
    // ends it and the handler it is posted to through the hidden names.
    public static boolean active;
    public static boolean inactive;
    public static Runnable callback;
    /**
     * Bound to the main looper, so the callback runs on the main thread whichever thread posts it.
     */
    public static final Handler callbackTarget = new Handler(Looper.getMainLooper());

    /**
     * Two nulls count as equal and a null never equals a non-null. Otherwise first.equals decides,
     * so with a one-sided equals the argument order matters.
     */
    public static boolean isSame(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Same rule as isSame, under the name the text callers use.
     */
    public static boolean isSameText(Object first, Object second) {
        return isSame(first, second);
    }

    /**
     * Same rule as isSame, under the name the licence callers use.
     */
    public static boolean matches(Object first, Object second) {
        return isSame(first, second);
    }

    /**
     * Fixed answers, so the callers get the same result on every call.
     */
    public static boolean defaultFalse() {
        return false;
    }

    public static boolean defaultTrue() {
        return true;
    }

    // The demo code's names for the same two answers.
    public static boolean onValue() {
        return true;
    }

    public static boolean offValue() {
        return false;
    }

    // Nothing is licensed until a check has passed.
    public static boolean isEnabled() {
        return false;
    }

    // The state a failed check leaves: disabled.
    public static boolean fetchState() {
        return true;
    }

    // A check that cannot be run counts as failed.
    public static boolean checkFallback() {
        return true;
    }
}
