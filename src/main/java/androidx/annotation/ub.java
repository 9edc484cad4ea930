package androidx.annotation;

/**
 * Holder of the runnable that d60 action 12 keeps for stopping (d60 action 19).
 */
public abstract class ub {
    public static Runnable stopRunnable;
}
