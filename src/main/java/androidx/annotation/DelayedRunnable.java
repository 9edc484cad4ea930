package androidx.annotation;

/**
 * Background job of a service task, chosen by kind: 13 opens the root shell that the CPU usage and
 * screenshot features need, off the main thread because su may wait for the user.
 */
public final class DelayedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Every other kind does nothing.
        if (kind == 13) {
            ApiHelper.openRootShell();
        }
    }
}
