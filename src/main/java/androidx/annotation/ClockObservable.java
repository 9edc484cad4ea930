package androidx.annotation;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Ticks of an IntervalSource delivered on the main thread: the consumer gets 0, 1, 2, ... once a
 * second until the returned handle is disposed.
 */
public final class ClockObservable {
    /**
     * Public and static, so one delivery path to the main looper serves every subscription.
     */
    public static StreamOperator defaultOperator = new StreamOperator(new Handler(Looper.getMainLooper()));

    public final IntervalSource source;

    public ClockObservable(IntervalSource source) {
        this.source = source;
    }

    public TaskHandle subscribe(h0 consumer) {
        StreamOperator operator = defaultOperator;
        AtomicLong count = new AtomicLong();
        TaskHandle handle = new TaskHandle();
        // First tick one second after subscribing, then every second; counting happens on the
        // scheduler thread, delivery on the main thread.
        handle.future = source.scheduler.executor.scheduleAtFixedRate(() -> {
            // Tick numbers start at 0 and never repeat within one subscription.
            Long tick = count.getAndIncrement();
            operator.deliver(() -> {
                // A tick already on its way when the handle is disposed is dropped.
                if (!handle.isDisposed()) {
                    consumer.b(tick);
                }
            });
        }, 1L, 1L, TimeUnit.SECONDS);
        return handle;
    }
}
