package androidx.annotation;

import java.util.concurrent.Future;

/**
 * Handle of a running subscription; dispose() stops the ticks.
 */
public final class TaskHandle {
    public volatile boolean disposed;
    public Future<?> future;

    public boolean isDisposed() {
        return disposed;
    }

    /**
     * The flag is set before cancelling. cancel(false) does not interrupt a tick that is already
     * running. A null future means nothing was scheduled.
     */
    public void dispose() {
        disposed = true;
        if (future != null) {
            future.cancel(false);
        }
    }
}
