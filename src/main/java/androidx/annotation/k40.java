package androidx.annotation;

import java.util.TimerTask;

import org.telvinia.megaclock.service.MegaClockService;

/**
 * The clock service's timer job that (re)registers its connectivity receiver (NetworkStateTask).
 */
public final class k40 extends TimerTask {
    public final NetworkStateTask task;

    public k40(MegaClockService service) {
        this.task = new NetworkStateTask(service);
    }

    @Override
    public final void run() {
        // Each timer tick runs the same NetworkStateTask, built once with the service.
        task.run();
    }
}
