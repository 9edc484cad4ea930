/*
 * Forwards a hotspot position to the view's drawableHotspotChanged.
 */
package androidx.annotation;

import android.view.View;

public abstract class DrawableHotspotHelper {
    public static void setHotspot(View view, float x, float y) {
        view.drawableHotspotChanged(x, y);
    }
}
