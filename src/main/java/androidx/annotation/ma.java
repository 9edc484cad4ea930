package androidx.annotation;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;

import org.telvinia.megaclock.activity.ActivityHelp;

/**
 * Lifecycle tracker of the help screen. A pause sets ActivityHelp.paused, so the next finished
 * page load clears the WebView history (e2.onPageFinished); resume and stop are handed to the
 * screen's la callbacks d and f.
 */
public final class ma implements Application.ActivityLifecycleCallbacks, ComponentCallbacks {
	public final ActivityHelp a;

	public ma(ActivityHelp activity) {
		this.a = activity;
	}

	@Override
	public final void onActivityPaused(Activity activity) {
		// Callbacks come for every activity of the application; only those of the help screen are
		// acted on.
		if (activity == this.a) {
			this.a.paused = true;
		}
	}

	@Override
	public final void onActivityResumed(Activity activity) {
		if (activity == this.a) {
			this.a.d();
		}
	}

	@Override
	public final void onActivityStopped(Activity activity) {
		if (activity == this.a) {
			this.a.f();
		}
	}

	@Override
	public final void onActivityDestroyed(Activity activity) {
		// The component callbacks are registered on the application: they go with the screen.
		if (activity == this.a) {
			this.a.unregisterComponentCallbacks(this);
		}
	}

	/**
	 * The other lifecycle events need nothing here.
	 */
	@Override
	public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public final void onActivityStarted(Activity activity) {
	}

	@Override
	public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public final void onLowMemory() {
		// Under memory pressure the help page drops its cache; it reloads from the assets.
		if (this.a.webView != null) {
			// false clears only the in-memory cache; the cached files on disk stay.
			this.a.webView.clearCache(false);
		}
	}
}
