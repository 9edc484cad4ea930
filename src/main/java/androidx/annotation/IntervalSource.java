package androidx.annotation;

/**
 * A tick once a second on the threads of a scheduler, the first one second after subscribing.
 */
public final class IntervalSource {
    public final TaskScheduler scheduler;

    /**
     * Ticks run on this scheduler's threads, so consumers must hand off before touching views.
     */
    public IntervalSource(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }
}
