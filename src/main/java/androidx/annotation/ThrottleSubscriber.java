/*
 * For each subscriber, creates a worker on the source's scheduler and adds it to the subscriber's
 * resources. It then schedules a PeriodicTask that emits through a SequencedEmitter, starting
 * after one second and repeating every second.
 */
package androidx.annotation;

import java.util.concurrent.TimeUnit;

/**
 * Schedules a periodic task on a worker of the source's scheduler for each subscriber.
 */
public final class ThrottleSubscriber implements
        ResultListener2 {
    public final IntervalSource source;
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;

    public ThrottleSubscriber(IntervalSource source) {
        this.initialDelay = 1L;
        this.period = 1L;
        this.unit = TimeUnit.SECONDS;
        this.source = source;
    }

    @Override
    public final void onResult(Object result) {
        // The result must be a SubscriberSink; the worker and the emitter are both bound to it.
        SubscriberSink downstream = (SubscriberSink) result;
        IntervalSource source = this.source;
        TaskWorker worker = new TaskWorker(source.scheduler);
        downstream.resources.add(worker);
        SequencedEmitter emitter = new SequencedEmitter(
                downstream,
                worker
        );
        long initialDelay = this.initialDelay;
        long period = this.period;
        TimeUnit unit = this.unit;
        long periodNanos = unit.toNanos(period);
        long nowNanos = TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis());
        // The task gets an absolute start time in nanoseconds, based on wall-clock time. With the
        // fixed one-second delay, the start is now plus 1,000,000,000 ns, and the period is also
        // 1,000,000,000 ns.
        long startNanos = unit.toNanos(initialDelay) + nowNanos;
        DisposableHolder holder = new DisposableHolder();
        // The handle returned by schedule is stored in the holder, and the same holder is passed
        // to the task.
        holder.subscribe(worker.schedule(
                new PeriodicTask(worker, holder, emitter, startNanos, periodNanos),
                initialDelay,
                unit
        ));
    }


}
