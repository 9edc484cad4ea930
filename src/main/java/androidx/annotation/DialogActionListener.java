package androidx.annotation;

import org.telvinia.megaclock.activity.ActivityMain;

/**
 * The name under which the start-up prompts use t5 for their dialog buttons.
 */
public final class DialogActionListener extends t5 {
    public DialogActionListener(ActivityMain activity, int action) {
        // action goes to t5 unchanged; this class adds nothing.
        super(activity, action);
    }
}
