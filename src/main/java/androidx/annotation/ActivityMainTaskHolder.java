package androidx.annotation;

/**
 * Hands a task (the colour picker, the setup runnable) to the dialog or runnable that works for it.
 */
public final class ActivityMainTaskHolder {
    /**
     * The field is typed Object, so the reader casts it to the task type it expects.
     */
    public final Object task;

    public ActivityMainTaskHolder(Object task) {
        this.task = task;
    }
}
