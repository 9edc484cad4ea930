/*
 * Routes a view's transition alpha, bounds and animation-int calls to one implementation chosen
 * once when the class loads. ViewPropertyImplApi29 is used on API 29 and above, and
 * ViewPropertyImpl on earlier versions. The class also exposes a Float ViewProperty named
 * translationAlpha with id 6.
 */
package androidx.annotation;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewPropertiesCompat {
    public static final ViewPropertyImpl propertyImpl;
    public static final ViewProperty translationAlphaProperty;

    static {
        // Chosen only once, so every later call uses the same implementation for the life of the
        // process.
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 29) {
            // API >= 29 implementation
            propertyImpl = new ViewPropertyImplApi29();
        } else {
            // Default implementation
            propertyImpl = new ViewPropertyImpl();
        }

        // Initialize translationAlphaProperty
        translationAlphaProperty = new ViewProperty(Float.class, "translationAlpha", 6);

        // Constructed but not kept
        new ViewProperty(Rect.class, "clipBounds", 7);
    }

    public static float getTransitionAlpha(View view) {
        // Delegates to implementation
        return propertyImpl.getTransitionAlpha(view);
    }

    /**
     * The four ints are the left, top, right and bottom edges passed on unchanged.
     */
    public static void setLeftTopRightBottom(View view, int l, int t, int r, int b) {
        // Delegates to implementation
        propertyImpl.setLeftTopRightBottom(view, l, t, r, b);
    }

    public static void setTransitionAlpha(View view, float alpha) {
        // Delegates to implementation
        propertyImpl.setTransitionAlpha(view, alpha);
    }

    public static void setAnimationInt(View view, int animInt) {
        // Delegates to implementation
        propertyImpl.setAnimationInt(view, animInt);
    }
}
