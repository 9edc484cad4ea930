/*
 * Static pass-throughs that set a PopupWindow's epicenter bounds and whether it is clipped to the
 * screen, passing the given values on unchanged.
 */
package androidx.annotation;

import android.graphics.Rect;
import android.widget.PopupWindow;

public abstract class PopupWindowHelper3 {
    public static void setEpicenterBounds(PopupWindow popupWindow, Rect epicenterBounds) {
        popupWindow.setEpicenterBounds(epicenterBounds);
    }

    public static void setIsClippedToScreen(PopupWindow popupWindow, boolean isClippedToScreen) {
        popupWindow.setIsClippedToScreen(isClippedToScreen);
    }
}
