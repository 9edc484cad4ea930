package androidx.annotation;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import org.telvinia.megaclock.activity.ActivityMain;

/**
 * Moves focus onto the snackbar when it is shown and back to the screen when it is dismissed.
 */
public final class SnackbarCallback2 extends BaseTransientBottomBar.BaseCallback<Snackbar> {
    public final ActivityMain activity;

    public SnackbarCallback2(ActivityMain mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDismissed(Snackbar object, int event) {
        // The cast fails with ClassCastException if the callback is attached to anything other
        // than a Snackbar.

        ActivityMain.requestFocusIfNeeded();

    }

    @Override
    public final void onShown(Snackbar object) {

        ActivityMain.requestSnackbarFocus(activity);

    }
}
