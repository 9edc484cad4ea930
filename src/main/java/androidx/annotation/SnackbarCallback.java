package androidx.annotation;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import org.telvinia.megaclock.activity.ActivityMain;

public final class SnackbarCallback extends BaseTransientBottomBar.BaseCallback {
    public final ActivityMain mainActivity;

    public SnackbarCallback(ActivityMain mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void a(Object snackbar) {
        ActivityMain.requestFocusIfNeeded();
    }

    @Override
    public final void b(Object snackbar) {
        ActivityMain.requestSnackbarFocus(mainActivity);
    }
}
