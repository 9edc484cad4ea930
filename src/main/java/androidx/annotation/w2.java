package androidx.annotation;

/**
 * The name under which x2 sets ClickListener on the update dialog's buttons.
 */
public final class w2 extends ClickListener {
    public w2(CheckedChangeListener2 host, int action) {
        super(host, action);
    }
}
