/*
 * Holds a Context and builds a MessageScheduler tied to this worker; durationMillis is static, so
 * every instance shares one value.
 */
package androidx.annotation;

import android.content.Context;

public final class AsyncWorker extends MessageHost {
    public static int durationMillis = 6000;
    public final Context context;
    public final MessageScheduler scheduler;
    public MessageCallback messageListener;

    public AsyncWorker(Context context) {
        this.context = context;
        this.scheduler = new MessageScheduler(this, context);
    }
}
