package androidx.annotation;

/**
 * The name under which the dialog listeners post ClockTaskRunnable to the main thread.
 */
public final class DelayedAction extends ClockTaskRunnable {
    /**
     * target and taskId go to ClockTaskRunnable unchanged.
     */
    public DelayedAction(Object target, int taskId) {
        super(target, taskId);
    }
}
