/*
 * Holds the app-wide schedulers as static fields, built once when the class loads.
 */
package androidx.annotation;

/**
 * The shared schedulers.
 */
public abstract class SchedulerHub {
    public static final TaskScheduler computation = new TaskScheduler(1);
}
