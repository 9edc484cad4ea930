package androidx.annotation;

import org.telvinia.megaclock.service.MegaClockService;

/**
 * The clock service's name for its numbered jobs: runs the ServiceTask of the same id.
 */
public final class j40 implements Runnable {
    public final ServiceTask task;

    public j40(MegaClockService service, int taskId) {
        // The task is built once here, so every run repeats the work of the same id.
        this.task = new ServiceTask(service, taskId);
    }

    @Override
    public final void run() {
        task.run();
    }
}
