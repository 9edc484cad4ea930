/*
 * Ties snackbar visibility to focus handling in the main activity: showing passes the held
 * activity to requestSnackbarFocus, and dismissal calls requestFocusIfNeeded.
 */
package androidx.annotation;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import org.telvinia.megaclock.activity.ActivityMain;

public final class SnackbarCallback extends BaseTransientBottomBar.BaseCallback<Snackbar> {
    public final ActivityMain mainActivity;

    public SnackbarCallback(ActivityMain mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onDismissed(Snackbar snackbar, int event) {
        ActivityMain.requestFocusIfNeeded();
    }

    @Override
    public final void onShown(Snackbar snackbar) {
        ActivityMain.requestSnackbarFocus(mainActivity);
    }
}
