package androidx.annotation;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import org.telvinia.megaclock.activity.ActivityMain;

/**
 * Snackbar callback. a marks the event handled and clears checkedOnce; b sets checkedOnce and
 * requests snackbar focus.
 */
public final class l2 extends BaseTransientBottomBar.BaseCallback {
    public final ActivityMain a;

    public l2(ActivityMain activity) {
        super();
        this.a = activity;
    }

    @Override
    public final void a(Object transientBottomBar) {
        ActivityMain.snackbarEventHandled = true;
        a.checkedOnce = false;
        ActivityMain.requestFocusIfNeeded();
    }

    @Override
    public final void b(Object transientBottomBar) {
        a.checkedOnce = true;
        ActivityMain.requestSnackbarFocus(a);
    }
}
