/*
 * Snackbar callback for the donate screen. When the bar appears, it takes focus away from the
 * donate input view, but only if that view currently holds it.
 */
package androidx.annotation;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import org.telvinia.megaclock.activity.ActivityDonate;

/**
 * ActivityDonate.inputView must be non-null when onShown runs. onDismissed delegates entirely to
 * ActivityDonate.handleSnackbar.
 */
public final class SnackbarFocusCallback extends BaseTransientBottomBar.BaseCallback {

    @Override // com.google.android.material.snackbar.BaseTransientBottomBar.BaseCallback
    public final void onShown(Object transientBottomBar) {
        // These casts require the callback to be registered on a Snackbar; any other bar type
        // throws ClassCastException.
        Snackbar snackbar = (Snackbar) transientBottomBar;
        if (ActivityDonate.inputView.isFocused()) {
            ActivityDonate.inputView.clearFocus();
        }
    }

    @Override // com.google.android.material.snackbar.BaseTransientBottomBar.BaseCallback
    public final void onDismissed(Object transientBottomBar, int event) {
        Snackbar snackbar = (Snackbar) transientBottomBar;
        ActivityDonate.handleSnackbar();
    }
}
