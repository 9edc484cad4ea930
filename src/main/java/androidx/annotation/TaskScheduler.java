/*
 * Builds the scheduled thread pool that runs the clock ticks, with the given number of threads.
 */
package androidx.annotation;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Background threads that run the periodic clock ticks.
 */
public final class TaskScheduler {
    public final ScheduledExecutorService executor;

    public TaskScheduler(int threads) {
        this.executor = Executors.newScheduledThreadPool(threads, runnable -> {
            Thread thread = new Thread(runnable, "clock-tick");
            // Daemon threads do not keep the JVM alive when it exits.
            thread.setDaemon(true);
            return thread;
        });
    }
}
