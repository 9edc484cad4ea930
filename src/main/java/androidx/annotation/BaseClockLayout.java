package androidx.annotation;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseClockLayout extends ConstraintLayout implements ClockLayoutListener {
    public static final int DEFAULT_STATE = 0;

    /**
     * Both the context and the attribute set passed to ConstraintLayout are null.
     */
    protected BaseClockLayout() {
        super(null, null);
    }
}
