package androidx.annotation;

import android.app.Activity;

//Forwards post-resumed and post-started activity events to the owner of the enclosing callbacks

public final class ActivityPostCallback extends ActivityLifecycleAdapter {

    public final ProcessLifecycleCallbacks processCallbacks;

    public ActivityPostCallback(ProcessLifecycleCallbacks processLifeCallbacks) {
        this.processCallbacks = processLifeCallbacks;
    }


    /**
     * The activity argument is ignored. Every activity's post-resume and post-start reaches the
     * same lifecycle object.
     */
    @Override
    public void onActivityPostResumed(Activity activity) {
        processCallbacks.lifecycle.handleResumed();
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        processCallbacks.lifecycle.handleStarted();
    }
}
