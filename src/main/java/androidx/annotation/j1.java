package androidx.annotation;

/**
 * The name under which the dialog listeners and tasks post ClockTaskRunnable.
 */
public final class j1 extends ClockTaskRunnable {
    /**
     * Only hands both arguments to ClockTaskRunnable; taskId picks the work.
     */
    public j1(Object target, int taskId) {
        super(target, taskId);
    }
}
