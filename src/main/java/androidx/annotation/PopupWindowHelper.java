/*
 * A static helper that passes the anchor view, offset and flag unchanged to
 * PopupWindow.getMaxAvailableHeight and returns its result.
 */
package androidx.annotation;

import android.view.View;
import android.widget.PopupWindow;

public abstract class PopupWindowHelper {
    public static int getMaxAvailableHeight(PopupWindow popupWindow, View view, int i, boolean z) {
        return popupWindow.getMaxAvailableHeight(view, i, z);
    }
}
