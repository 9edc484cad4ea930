/*
 * Process-wide lifecycle owner, shared through INSTANCE, that counts activity starts and resumes
 * and passes lifecycle events to its LifecycleRegistry through T. ON_START and ON_RESUME are sent
 * only for the first start and the first resume. When the resume count reaches 1 after that first
 * resume, it instead removes a pending pauseRunnable from handler. h() returns the registry.
 */
package androidx.annotation;

import android.os.Handler;

public final class ProcessLifecycleOwner implements LifecycleOwner {

    public static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();
    public int startedCount = 0;
    public int resumedCount = 0;
    public boolean firstResume = true;
    public boolean firstStart = true;


    public Handler handler;
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public TaskRunnable pauseRunnable  = new TaskRunnable(this, 8);
    public ScheduledTask stopRunnable  = new ScheduledTask(this, 20);



    public final void onActivityResumed() {

        this.resumedCount = this.resumedCount + 1;
        if (this.resumedCount == 1) {
            if (this.firstResume) {
                this.lifecycleRegistry.T(LifecycleEvent.ON_RESUME);
                this.firstResume = false;

            } else {
                // handler starts out null, so it must be assigned before this branch runs.
                this.handler.removeCallbacks(this.pauseRunnable);

            }
        }
    }

    public final void onActivityStarted() {

        this.startedCount = this.startedCount + 1;

        if (startedCount == 1 && firstStart) {
            this.lifecycleRegistry.T(LifecycleEvent.ON_START);
            this.firstStart = false;

        }
    }


    @Override
    public final Lifecycle h() {
        return lifecycleRegistry;
    }
}
