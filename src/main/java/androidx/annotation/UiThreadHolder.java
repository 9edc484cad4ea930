package androidx.annotation;

import android.app.Activity;

/**
 * The activity on whose UI thread ClockTaskRunnable task 17 posts task 16.
 */
public final class UiThreadHolder {
    public final Activity activity;

    public UiThreadHolder(Activity activity) {
        // The activity is stored as given; null is not checked here.
        this.activity = activity;
    }
}
