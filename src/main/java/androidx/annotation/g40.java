package androidx.annotation;

import android.content.Context;
import android.content.Intent;

import org.telvinia.megaclock.service.AppsRunService;

/**
 * Turns the "Show clock for selected apps" helper on or off: starts or stops AppsRunService.
 */
public final class g40 {
    public static void a(Context context, boolean enable) {
        Intent intent = new Intent(context, AppsRunService.class);
        // Starting a running service only delivers the intent again, and stopping a stopped one
        // does nothing.
        if (enable) {
            context.startService(intent);
        } else {
            context.stopService(intent);
        }
    }
}
