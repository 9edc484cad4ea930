package androidx.annotation;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import org.telvinia.megaclock.activity.ActivityMain;

/**
 * Runs the same focus calls as l2 but leaves snackbarEventHandled and checkedOnce alone.
 */
public final class l3 extends BaseTransientBottomBar.BaseCallback {
    public final ActivityMain a;

    public l3(ActivityMain activity) {
        super();
        this.a = activity;
    }

    @Override
    public final void a(Object transientBottomBar) {
        ActivityMain.requestFocusIfNeeded();
    }

    @Override
    public final void b(Object transientBottomBar) {
        ActivityMain.requestSnackbarFocus(this.a);
    }
}
