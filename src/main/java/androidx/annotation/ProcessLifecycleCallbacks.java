/*
 * Activity lifecycle callbacks that keep the process lifecycle owner's started and resumed counts.
 * When the last resumed activity pauses, a pause runnable is posted with a delay. When the last
 * started activity stops and firstResume is set, ON_STOP is dispatched.
 */
package androidx.annotation;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

// Forwards activity lifecycle events to the process lifecycle owner

public final class ProcessLifecycleCallbacks extends EmptyActivityLifecycleCallbacks {
	public final ProcessLifecycleOwner owner;

	public ProcessLifecycleCallbacks(ProcessLifecycleOwner owner) {
		this.owner = owner;
	}


	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		// Below API 29 the report fragment's process listener is wired here; from 29 on,
		// onActivityPreCreated registers a post-callback instead.
		if(Build.VERSION.SDK_INT < 29) {
			// The report fragment must already be attached under this tag, since a null result
			// would make the next line throw.
			ReportFragment fragment = (ReportFragment) activity.getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");

			fragment.processListener = owner.initializationListener;
		}
	}

	@Override //  Activity paused
	public void onActivityPaused(Activity activity) {
		ProcessLifecycleOwner owner = this.owner;

		// The pause runnable runs 700 ms after the resumed count reaches zero, not at once.
		if(--owner.resumedCount == 0) owner.handler.postDelayed(owner.pauseRunnable, 700);
	}

	@Override
	public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
		activity.registerActivityLifecycleCallbacks(new ActivityPostCallback(this));
	}

	@Override
	public void onActivityStopped(Activity activity) {
		ProcessLifecycleOwner owner = this.owner;
		int count = --owner.startedCount;

		if(count == 0 && owner.firstResume) {
			owner.lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
			owner.firstStart = true;
		}
	}
}
