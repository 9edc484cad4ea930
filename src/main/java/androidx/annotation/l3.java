/*
 * Snackbar callback that only moves focus: when the snackbar is shown, ActivityMain focuses it for
 * the held activity, and when it is dismissed, ActivityMain may request focus again.
 */
package androidx.annotation;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import org.telvinia.megaclock.activity.ActivityMain;

public final class l3 extends BaseTransientBottomBar.BaseCallback<Snackbar> {
    public final ActivityMain a;

    public l3(ActivityMain activity) {
        super();
        this.a = activity;
    }

    @Override
    public final void onDismissed(Snackbar transientBottomBar, int event) {
        ActivityMain.requestFocusIfNeeded();
    }

    @Override
    public final void onShown(Snackbar transientBottomBar) {
        ActivityMain.requestSnackbarFocus(this.a);
    }
}
