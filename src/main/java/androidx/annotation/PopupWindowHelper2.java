/*
 * Static pass-through to PopupWindow.showAsDropDown with x and y offsets and a gravity, an
 * overload added in API 19.
 */
package androidx.annotation;

import android.view.View;
import android.widget.PopupWindow;

public abstract class PopupWindowHelper2 {
   public static void showAsDropDown(PopupWindow popupWindow, View view, int i, int i2, int i3) {
      popupWindow.showAsDropDown(view, i, i2, i3);
   }
}
