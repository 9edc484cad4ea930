package androidx.annotation;

import org.telvinia.megaclock.activity.ActivityMain;

/**
 * The main screen as seen by its snackbar buttons (ActionClickListener) and by ClockTaskRunnable
 * task 10.
 */
public final class ActivityMainViewHolder {
    /**
     * This field is final, so the holder always refers to the activity it was created with.
     */
    public final ActivityMain activity;

    public ActivityMainViewHolder(ActivityMain activity) {
        this.activity = activity;
    }
}
