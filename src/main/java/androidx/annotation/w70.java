/*
 * An interface with a single method that returns a Drawable.
 */
package androidx.annotation;

import android.graphics.drawable.Drawable;

public interface w70 {
    Drawable a();
}
