/*
 * A Runnable that acts on the main activity according to mode, with value as its argument. Mode 0
 * makes the focus view focusable, gives it focus and sets a background chosen by value. Mode 1
 * updates MegaClockService's static flags, and mode 2 schedules a delayed update. Any other mode
 * posts a follow-up task to the scroll view.
 */
package androidx.annotation;

import org.telvinia.megaclock.R;
import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * Deferred actions on the main activity, selected by mode.
 */
public final class LayoutHolder implements Runnable {
    public final ActivityMain activity;
    public final int value;
    public final int mode;

    public LayoutHolder(ActivityMain activity, int value, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: activity.focusView.setFocusable(true);
                activity.focusView.setFocusableInTouchMode(true);
                activity.focusView.requestFocus();
                // Only the snackbar background resource id selects the snackbar focus background;
                // any other value gets the default focus background.
                if (value == R.drawable.snackbar_background) activity.focusView.setBackgroundResource(R.drawable.focus_background_snackbar);
                else activity.focusView.setBackgroundResource(R.drawable.focus_background);
                break;
            // Nothing happens unless helpAutoFlag is set. When it is, debug builds hide the menu,
            // and other builds clear restartOnRemove only when value is 1 or 2.
            case 1: if (MegaClockService.helpAutoFlag) {
                if (MegaClockService.debugBuild) {
                    MegaClockService.menuVisible = false;
                } else {
                    if (value == 1 || value == 2) {
                        MegaClockService.restartOnRemove = false;
                    }
                }
            } break;
            case 2: {
                activity.scheduleDelayedUpdate();
                break;
            }
            // Any other mode posts a ClockTaskRunnable to the scroll view, so it runs on a later pass
            // of the UI thread.
            default: activity.scrollView.post(new ClockTaskRunnable(this, 28));
        }
    }
}
