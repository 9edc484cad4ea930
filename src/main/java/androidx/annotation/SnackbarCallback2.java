package androidx.annotation;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import org.telvinia.megaclock.activity.ActivityMain;

/**
 * Restores focus when the snackbar is shown (a) and when it is dismissed (b).
 */
public final class SnackbarCallback2 extends BaseTransientBottomBar.BaseCallback {
    public final ActivityMain activity;

    public SnackbarCallback2(ActivityMain mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void a(Object object) {
        // The cast fails with ClassCastException if the callback is attached to anything other
        // than a Snackbar.
        Snackbar snackbar = (Snackbar) object;

        ActivityMain.requestFocusIfNeeded();

    }

    @Override
    public final void b(Object object) {
        Snackbar snackbar = (Snackbar) object;

        ActivityMain.requestSnackbarFocus(activity);

    }
}
