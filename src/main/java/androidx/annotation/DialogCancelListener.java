package androidx.annotation;

/**
 * The name under which the start-up prompts use s2 as their dialogs' dismiss listener.
 */
public final class DialogCancelListener extends s2 {
    public DialogCancelListener(Object owner, int kind) {
        // owner and kind go to s2 unchanged.
        super(owner, kind);
    }
}
