/*
 * Holds one mutable TextView reference and no behavior.
 */
package androidx.annotation;

import android.widget.TextView;

public final class n1 {
    public TextView textView;
}
