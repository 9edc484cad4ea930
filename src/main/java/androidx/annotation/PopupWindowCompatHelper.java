/*
 * Static pass-throughs to PopupWindow that read or set two values unchanged: whether the popup
 * overlaps its anchor, and which window layout type it uses.
 */
package androidx.annotation;

import android.widget.PopupWindow;

public abstract class PopupWindowCompatHelper {

    public static boolean isOverlapAnchor(PopupWindow popupWindow) {
        return popupWindow.getOverlapAnchor();
    }

    public static int getWindowLayoutType(PopupWindow popupWindow) {
        return popupWindow.getWindowLayoutType();
    }

    public static void setOverlapAnchor(PopupWindow popupWindow, boolean overlapAnchor) {
        popupWindow.setOverlapAnchor(overlapAnchor);
    }

    public static void setWindowLayoutType(PopupWindow popupWindow, int layoutType) {
        popupWindow.setWindowLayoutType(layoutType);
    }
}
