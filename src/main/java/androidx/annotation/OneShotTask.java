/*
 * Runs its Action once and then cancels itself, whether the action returns or throws. cancel()
 * changes field b with compare-and-set, so signal.cancel() runs at most once even when several
 * threads cancel together; isCancelled reads the handle, not b.
 */
package androidx.annotation;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class OneShotTask implements Runnable, Cancellable {
    // Updates the field "b" by name; 0 means active, 1 means cancelled.
    public static final AtomicIntegerFieldUpdater UPDATER = AtomicIntegerFieldUpdater.newUpdater(OneShotTask.class, "b");
    public volatile int b;
    public final Action task;
    public final TaskHandle signal;

    public OneShotTask(Action task) {
        this.task = task;
        this.signal = new TaskHandle(1);
    }

    @Override
    public final void cancel() {
        if (UPDATER.compareAndSet(this, 0, 1)) {
            signal.cancel();
        }
    }

    @Override
    public final boolean isCancelled() {
        return this.signal.isCancelled();
    }

    @Override
    public final void run() {
        try {
            task.perform();
        } finally {
            cancel();
        }
    }
}
