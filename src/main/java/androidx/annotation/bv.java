package androidx.annotation;

/**
 * Holds the flag that keeps w0 action 16 from scheduling the automatic start; nothing in this
 * version sets it.
 */
public abstract class bv {
    /**
     * Defaults to false, so the automatic start is not held back.
     */
    public static boolean c;
}
