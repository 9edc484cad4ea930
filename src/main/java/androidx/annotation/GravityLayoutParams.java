/*
 * Margin layout parameters with an extra gravity value. The value is read from the gravityLayout
 * styleable for XML params, given a fixed default for params built in code, or copied from another
 * instance.
 */
package androidx.annotation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

public abstract class GravityLayoutParams extends ViewGroup.MarginLayoutParams {

    public int gravity = Gravity.NO_GRAVITY;

    public GravityLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.gravityLayout);
        // If the attribute at index 0 is absent, gravity stays NO_GRAVITY.
        gravity = array.getInt(0, Gravity.NO_GRAVITY);
        array.recycle();
    }

    public GravityLayoutParams() {
        super(WRAP_CONTENT, WRAP_CONTENT);
        // Params built in code default to start alignment, centred vertically, which differs from
        // XML params that omit gravity.
        gravity = Gravity.START | Gravity.CENTER_VERTICAL;
    }

    public GravityLayoutParams(ViewGroup.LayoutParams source) {
        // A generic LayoutParams source carries no gravity, so the field keeps its NO_GRAVITY
        // initialiser.
        super(source);
    }

    public GravityLayoutParams(GravityLayoutParams source) {
        super(source);
        this.gravity = source.gravity;
    }
}
