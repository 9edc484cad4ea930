/*
 * Moves focus to the snackbar through ActivityMain.requestSnackbarFocus with the stored activity
 * when it is shown, and calls ActivityMain.requestFocusIfNeeded when it is dismissed, whatever the
 * dismissal event.
 */
package androidx.annotation;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import org.telvinia.megaclock.activity.ActivityMain;

public final class SnackbarCallback6 extends BaseTransientBottomBar.BaseCallback<Snackbar> {
    public SnackbarCallback6(ActivityMain activityMain) {
        this.activity = activityMain;
    }

    public final ActivityMain activity;

    @Override
    public final void onDismissed(Snackbar obj, int event) {
        ActivityMain.requestFocusIfNeeded();
    }

    @Override
    public final void onShown(Snackbar obj) {
        ActivityMain.requestSnackbarFocus(activity);
    }
}
