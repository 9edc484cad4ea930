package androidx.annotation;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseClockLayout extends ConstraintLayout implements ClockLayoutListener {
    public static final int DEFAULT_STATE = 0;

    /**
     * The attribute set passed to ConstraintLayout is null.
     */
    protected BaseClockLayout(Context context) {
        super(context, null);
    }
}
