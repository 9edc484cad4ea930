/*
 * Snackbar callback that removes focus from the donate screen's input field when shown and
 * notifies ActivityDonate when dismissed, for any dismissal reason.
 */
package androidx.annotation;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import org.telvinia.megaclock.activity.ActivityDonate;

public final class SnackbarCallback8 extends BaseTransientBottomBar.BaseCallback {
    @Override
    public final void onShown(Object obj) {
        if (ActivityDonate.inputField.isFocused()) {
            ActivityDonate.inputField.clearFocus();
        }
    }

    @Override
    public final void onDismissed(Object obj, int event) {
        ActivityDonate.onSnackbarDismissed();
    }
}
