package androidx.annotation;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import org.telvinia.megaclock.activity.ActivityMain;

public final class SnackbarDismissCallback extends BaseTransientBottomBar.BaseCallback {
	public final ActivityMain activity;

	public SnackbarDismissCallback(ActivityMain activity) {
		this.activity = activity;
	}


	/**
	 * Same behaviour as SnackbarCallback7: focus on show, activity focus on dismiss.
	 */
	@Override
	public final void onShown(Object snackbar) {
		ActivityMain.requestFocusIfNeeded();
	}


	@Override
	public final void onDismissed(Object snackbar) {
		ActivityMain.requestSnackbarFocus(activity);
	}
}
