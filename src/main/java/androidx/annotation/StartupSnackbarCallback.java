/*
 * Reacts to a startup snackbar's lifecycle: when it is shown, it hands focus handling to the
 * activity, and when it is dismissed by any means, it clears the shared low-memory and checkbox
 * flags, restores focus and schedules a delayed update.
 */
package androidx.annotation;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

public final class StartupSnackbarCallback extends BaseTransientBottomBar.BaseCallback {
    public final StartupCheckTask startupTask;

    public StartupSnackbarCallback(StartupCheckTask startupCheckTask) {
        this.startupTask = startupCheckTask;
    }

    @Override // com.google.android.material.snackbar.BaseTransientBottomBar.BaseCallback
    public final void onDismissed(Object obj, int event) {
        MegaClockService.isLowMemory = false;
        MegaClockService.lowMemoryTrim = false;
        ActivityMain.checkboxEnabled = false;
        ActivityMain.requestFocusIfNeeded();
        // The activity is reached through the task's host, so the task passed in must have a host
        // with its activity set.
        this.startupTask.host.activity.scheduleDelayedUpdate();
    }

    @Override // com.google.android.material.snackbar.BaseTransientBottomBar.BaseCallback
    public final void onShown(Object obj) {
        ActivityMain.requestSnackbarFocus(this.startupTask.host.activity);
    }
}
