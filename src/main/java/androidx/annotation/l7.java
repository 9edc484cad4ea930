/*
 * Abstract drawable callback holding a k7; subclasses must define a, while b does nothing by
 * default.
 */
package androidx.annotation;

import android.graphics.drawable.Drawable;

public abstract class l7 {
    public k7 a;

    public abstract void a(Drawable drawable);

    public void b(Drawable drawable) {
    }
}
