package androidx.annotation;

/**
 * Runs one action of the d60 that posts it, later or on another handler: hf(d60, n) is d60 action n
 * on the same context.
 */
public final class hf implements Runnable {
    public final Object target;
    public final int kind;

    public hf(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // target must be a d60, or this cast throws; a new d60 is made on each run.
        new d60(((d60) target).context, kind).run();
    }
}
