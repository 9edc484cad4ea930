package androidx.annotation;

import android.os.Handler;

/**
 * Hands each tick over to the thread of a handler, so the consumer may touch views.
 */
public final class StreamOperator {
    public final Handler handler;

    public StreamOperator(Handler handler) {
        this.handler = handler;
    }

    public void deliver(Runnable action) {
        // Posts are dropped when the handler's looper has quit.
        handler.post(action);
    }
}
