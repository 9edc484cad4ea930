package androidx.annotation;

import org.telvinia.megaclock.activity.ActivityMain;

/**
 * A checkbox listener of the main screen's dialogs as the dialog's buttons (ClickListener) see it:
 * the screen and the dialog's extra view.
 */
public abstract class CheckedChangeListener2 {
    public final ActivityMain activity;
    /**
     * Kept as Object; its type depends on the dialog.
     */
    public final Object extra;

    protected CheckedChangeListener2(ActivityMain activity, Object extra) {
        this.activity = activity;
        this.extra = extra;
    }
}
