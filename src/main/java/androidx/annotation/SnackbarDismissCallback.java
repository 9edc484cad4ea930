/*
 * Snackbar callback that hands focus to the snackbar when it is shown. On dismissal, for any event
 * code, it calls the activity's static focus request helper, which ignores both the snackbar and
 * the event.
 */
package androidx.annotation;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import org.telvinia.megaclock.activity.ActivityMain;

public final class SnackbarDismissCallback extends BaseTransientBottomBar.BaseCallback<Snackbar> {
	public final ActivityMain activity;

	public SnackbarDismissCallback(ActivityMain activity) {
		this.activity = activity;
	}


	/**
	 * Same behaviour as SnackbarCallback7: screen focus on dismiss, snackbar focus on show.
	 */
	@Override
	public final void onDismissed(Snackbar snackbar, int event) {
		ActivityMain.requestFocusIfNeeded();
	}


	@Override
	public final void onShown(Snackbar snackbar) {
		ActivityMain.requestSnackbarFocus(activity);
	}
}
