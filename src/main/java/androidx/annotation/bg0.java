package androidx.annotation;

import android.os.Handler;

import org.telvinia.megaclock.service.MegaClockService;

/**
 * Posts one of the clock service's numbered jobs (ServiceTask) on the given handler.
 */
public final class bg0 {
    public static void u(MegaClockService service, int taskId, Handler handler) {
        // A new ServiceTask is made for each post and runs on the handler's thread.
        handler.post(new ServiceTask(service, taskId));
    }
}
