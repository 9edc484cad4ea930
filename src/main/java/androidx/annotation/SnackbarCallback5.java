/*
 * Links a snackbar's lifecycle to focus handling in ActivityMain. When the bar is shown it passes
 * the activity to requestSnackbarFocus, and on dismissal it calls requestFocusIfNeeded whatever
 * the dismiss event.
 */
package androidx.annotation;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import org.telvinia.megaclock.activity.ActivityMain;

public final class SnackbarCallback5 extends BaseTransientBottomBar.BaseCallback<Snackbar> {

    public final ActivityMain activity;

    public SnackbarCallback5(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismissed(Snackbar transientBottomBar, int event) {
        ActivityMain.requestFocusIfNeeded();
    }

    @Override
    public final void onShown(Snackbar transientBottomBar) {
        ActivityMain.requestSnackbarFocus(activity);
    }
}
