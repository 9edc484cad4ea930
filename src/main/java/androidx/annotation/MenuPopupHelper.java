/*
 * Builds a menu popup for a menu anchored to a view and shows, dismisses and tracks it. getPopup
 * creates the popup lazily and copies the helper's current anchor, callback, icon flag and gravity
 * into it. showAt positions and shows it, and onPopupDismissed drops it, so the next show builds a
 * fresh one. Setters such as setCallback also push their value into a popup that already exists.
 * show requires an anchor view.
 */
package androidx.annotation;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.github.javiersantos.piracychecker.R;

public class MenuPopupHelper {
   /**
    * 8388611 is Gravity.START, so by default the menu aligns to the anchor's start edge.
    */
   public int gravity = 8388611;
   /**
    * Handed to every popup built, so a dismissal can reach back to this helper.
    */
   public final DismissDispatcher internalDismissListener;
   public final Context context;
   public final AudioListener menu;
   public View anchorView;
   public MenuCallback callback;
   public PopupWindow.OnDismissListener dismissListener;
   public boolean forceShowIcon;
   public final boolean overflowOnly;
   public final int popupStyleAttr;
   public final int popupStyleRes;
   public MenuPopup popup;

   public final MenuPopup getPopup() {
      if (this.popup == null) {
         // The real display size is used, including system decorations, so both orientations are
         // judged by the same smallest side.
         Display display = ((WindowManager)this.context.getSystemService("window")).getDefaultDisplay();
         Point point = new Point();
         DisplaySizeHelper.getRealSize(display, point);

         boolean wideScreen;
         // Compares the smaller screen side with the cascading-menu minimum width. For example, a
         // 1080x1920 screen gives 1080, and if that is at least the dimension, the screen counts
         // as wide and gets StandardMenuPopup; otherwise CascadingMenuPopup is used.
         if (Math.min(point.x, point.y) >= this.context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width)) {
            wideScreen = true;
         } else {
            wideScreen = false;
         }

         MenuPopup menuPopup;
         if (wideScreen) {
            menuPopup = new StandardMenuPopup(this.context, this.anchorView, this.popupStyleAttr, this.popupStyleRes, this.overflowOnly);
         } else {
            menuPopup = new CascadingMenuPopup(this.context, this.menu, this.anchorView, this.popupStyleAttr, this.popupStyleRes, this.overflowOnly);
         }

         // Settings are copied only at creation; later changes to these fields reach the popup
         // only through setters that forward them, such as setCallback.
         menuPopup.setMenu(this.menu);
         menuPopup.setOnDismissListener(this.internalDismissListener);
         menuPopup.setAnchorView(this.anchorView);
         menuPopup.setCallback(this.callback);
         menuPopup.setForceShowIcon(this.forceShowIcon);
         menuPopup.setGravity(this.gravity);
         this.popup = menuPopup;
      }

      return this.popup;
   }

   public final void dismiss() {
      // Without this check, dismiss would fail with a null popup when called before the first show
      // or after a dismissal.
      if (isShowing()) {
         this.popup.dismiss();
      }

   }

   public final boolean isShowing() {
      boolean showing = false;
      ShowablePopup current = this.popup;
      if (current != null && current.isShowing()) {
         showing = true;
      }

      return showing;
   }

   public void onPopupDismissed() {
      // Clearing the cached popup makes the next getPopup build a new one with current settings,
      // then the caller's listener is told.
      this.popup = null;
      PopupWindow.OnDismissListener listener = this.dismissListener;
      if (listener != null) {
         listener.onDismiss();
      }

   }

   public final void setCallback(MenuCallback callback) {
      this.callback = callback;
      // Forwarded so that a popup built earlier stays in step with the new callback.
      MenuPopupBase current = this.popup;
      if (current != null) {
         current.setCallback(this.callback);
      }

   }

   public final void show() {
      boolean shown;
      // An already showing popup counts as success; otherwise an anchor is required, and a missing
      // anchor ends in the exception below.
      if (this.isShowing()) {
         shown = true;
      } else if (this.anchorView != null) {
         this.showAt(0, 0, false, false);
         shown = true;
      } else {
         shown = false;
      }

      if (!shown) {
         throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
      }
   }

   public final void showAt(int xOffset, int yOffset, boolean useOffsets, boolean showOverflow) {
      MenuPopup menuPopup = this.getPopup();
      menuPopup.setOverflowOnly(showOverflow);
      if (useOffsets) {
         // Masking the resolved gravity with 7 gives the horizontal part, and 5 is Gravity.RIGHT.
         // When the menu aligns right, the offset is moved left by the anchor's width so it lines
         // up with the anchor's right edge.
         if ((Gravity.getAbsoluteGravity(this.gravity, LayoutDirectionHelper.getLayoutDirection(this.anchorView)) & 7) == 5) {
            xOffset -= this.anchorView.getWidth();
         }

         menuPopup.setHorizontalOffset(xOffset);
         menuPopup.setVerticalOffset(yOffset);
         // Half of a 48dp touch square in pixels. For example, at density 2.0 it is 48, so the
         // epicenter is a 96-pixel square centred on the offset point.
         int halfSize = (int)(this.context.getResources().getDisplayMetrics().density * 48.0F / 2.0F);
         menuPopup.epicenterBounds = new Rect(xOffset - halfSize, yOffset - halfSize, xOffset + halfSize, yOffset + halfSize);
      }

      menuPopup.show();
   }

   public MenuPopupHelper(final Context context, final AudioListener menu, final View anchorView, final boolean overflowOnly, final int popupStyleAttr, final int popupStyleRes) {
      this.internalDismissListener = new DismissDispatcher(this, 0);

      this.context = context;
      this.menu = menu;
      this.anchorView = anchorView;
      this.overflowOnly = overflowOnly;
      this.popupStyleAttr = popupStyleAttr;
      this.popupStyleRes = popupStyleRes;
   }
}
