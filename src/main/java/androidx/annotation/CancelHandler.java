package androidx.annotation;

import org.telvinia.megaclock.activity.ActivityMain;

/**
 * The name under which the start-up prompts use r2 as their dialogs' cancel listener.
 */
public final class CancelHandler extends r2 {
    /**
     * kind goes to r2 unchanged; this class adds nothing.
     */
    public CancelHandler(ActivityMain activity, int kind) {
        super(activity, kind);
    }
}
