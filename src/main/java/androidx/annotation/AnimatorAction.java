/*
 * Two actions, hide() and show(), whose behaviour depends on the type code given at construction,
 * with target cast to a different holder for each code. Code 0 treats target as an ItemHolder and
 * works on its owner's action-mode view. Code 1 treats target as a PopupHolder directly. Any other
 * code treats target as a PopupDismisser whose owner is the PopupHolder. hide() always detaches
 * the listener from fadeAnimator and sets that field to null, so the holder no longer refers to
 * the animator.
 */
package androidx.annotation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

public final class AnimatorAction extends IntentActions {
   public final Object target;
   public final int type;

   public AnimatorAction(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void hide() {
      int kind = this.type;
      // Code 0 falls to the last else (ItemHolder), code 1 to the inner else (PopupHolder, opacity
      // restored to 1.0), and every other code takes this dismiss path.
      if (kind != 0) {
         if (kind != 1) {
            PopupDismisser dismisser = (PopupDismisser) this.target;
            // Visibility 8 is View.GONE.
            dismisser.owner.actionModeView.setVisibility(8);
            PopupHolder holder = dismisser.owner;
            PopupWindow popup = holder.actionModePopup;
            // Without a popup window, the view's parent is passed to requestApplyInsets instead,
            // but only if that parent is a View.
            if (popup != null) {
               popup.dismiss();
            } else if (holder.actionModeView.getParent() instanceof View) {
               View parent = (View) dismisser.owner.actionModeView.getParent();
               WeakHashMap views = ViewCompatHelper.viewMap;
               ViewRefreshHelper.requestApplyInsets(parent);
            }

            // On either path the view is reset and the animator released, and then the sub-decor
            // is also passed to requestApplyInsets.
            dismisser.owner.actionModeView.reset();
            dismisser.owner.fadeAnimator.setListener(null);
            PopupHolder owner = dismisser.owner;
            owner.fadeAnimator = null;
            ViewGroup subDecor = owner.subDecor;
            WeakHashMap views = ViewCompatHelper.viewMap;
            ViewRefreshHelper.requestApplyInsets(subDecor);
         } else {
            ((PopupHolder) this.target).actionModeView.setAlpha(1.0F);
            ((PopupHolder) this.target).fadeAnimator.setListener(null);
            ((PopupHolder) this.target).fadeAnimator = null;
         }
      } else {
         ((ItemHolder) this.target).owner.actionModeView.setAlpha(1.0F);
         ((ItemHolder) this.target).owner.fadeAnimator.setListener(null);
         ((ItemHolder) this.target).owner.fadeAnimator = null;
      }
   }

   @Override
   public final void show() {
      // Code 1 shows the PopupHolder's view (0 is View.VISIBLE) and refreshes insets on its
      // parent. Code 0 only shows the ItemHolder owner's view. Any other code does nothing here.
      int kind = this.type;
      if (kind != 0) {
         if (kind == 1) {
            ((PopupHolder) this.target).actionModeView.setVisibility(0);
            if (((PopupHolder) this.target).actionModeView.getParent() instanceof View) {
               View parent = (View) ((PopupHolder) this.target).actionModeView.getParent();
               WeakHashMap views = ViewCompatHelper.viewMap;
               ViewRefreshHelper.requestApplyInsets(parent);
            }
         }
      } else {
         ((ItemHolder) this.target).owner.actionModeView.setVisibility(0);
      }
   }
}
