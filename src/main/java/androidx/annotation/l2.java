package androidx.annotation;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import org.telvinia.megaclock.activity.ActivityMain;

/**
 * Snackbar callback. Dismissal marks the event handled and clears checkedOnce; showing sets checkedOnce and
 * requests snackbar focus.
 */
public final class l2 extends BaseTransientBottomBar.BaseCallback<Snackbar> {
    public final ActivityMain a;

    public l2(ActivityMain activity) {
        super();
        this.a = activity;
    }

    @Override
    public final void onDismissed(Snackbar transientBottomBar, int event) {
        ActivityMain.snackbarEventHandled = true;
        a.checkedOnce = false;
        ActivityMain.requestFocusIfNeeded();
    }

    @Override
    public final void onShown(Snackbar transientBottomBar) {
        a.checkedOnce = true;
        ActivityMain.requestSnackbarFocus(a);
    }
}
