/*
 * Snackbar callback that asks the main activity to put focus on the snackbar when it is shown, and
 * to request focus again on dismissal, whatever the dismiss event.
 */
package androidx.annotation;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import org.telvinia.megaclock.activity.ActivityMain;

public final class SnackbarCallback7 extends BaseTransientBottomBar.BaseCallback<Snackbar> {
	public final ActivityMain activity;

	public SnackbarCallback7(ActivityMain activity) {
		this.activity = activity;
	}


	@Override
	public final void onDismissed(Snackbar snackbar, int event) {
		ActivityMain.requestFocusIfNeeded();
	}


	@Override
	public final void onShown(Snackbar snackbar) {
		ActivityMain.requestSnackbarFocus(activity);
	}
}
