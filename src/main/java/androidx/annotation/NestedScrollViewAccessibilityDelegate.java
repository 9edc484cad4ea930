/*
 * Makes a NestedScrollView look like a plain ScrollView to accessibility services. It reports the
 * class name, scroll position and range in events and node info, and it offers scroll actions only
 * in the directions that can still move. When a service asks to scroll, it does so by one viewport
 * page. Every method casts the view to NestedScrollView, so the delegate must only be attached to
 * one.
 */
package androidx.annotation;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

public final class NestedScrollViewAccessibilityDelegate extends AccessibilityDelegateBase {

   @Override
   public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
      super.onInitializeAccessibilityEvent(view, event);
      NestedScrollView scrollView = (NestedScrollView)view;
      event.setClassName(ScrollView.class.getName());
      // A view whose content fits, with a scroll range of 0, is reported as not scrollable.
      event.setScrollable(scrollView.getScrollRange() > 0);
      event.setScrollX(scrollView.getScrollX());
      event.setScrollY(scrollView.getScrollY());
      AccessibilityEventHelper.setScrollX(event, scrollView.getScrollX());
      AccessibilityEventHelper.setMaxScrollY(event, scrollView.getScrollRange());

   }

   @Override
   public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoCompat nodeInfo) {
      // Lets the wrapped platform delegate fill the underlying node info first; this class then
      // overrides the class name and adds actions.
      delegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
      NestedScrollView scrollView = (NestedScrollView)view;
      nodeInfo.setClassName(ScrollView.class.getName());
      // A disabled view, or one with a range of 0, gets neither the scrollable flag nor any
      // action.
      if (scrollView.isEnabled()) {
         int scrollRange = scrollView.getScrollRange();
         if (scrollRange > 0) {
            nodeInfo.setScrollable(true);

            // At the top (scrollY 0) only the down pair is added. At the bottom (scrollY equal to
            // the range) only the up pair is added. In between, both pairs are added.
            if (scrollView.getScrollY() > 0) {
               nodeInfo.addAction(ScrollActions.ACTION_SCROLL_UP);
               nodeInfo.addAction(ScrollActions.ACTION_SCROLL_UP_ALT);
            }

            if (scrollView.getScrollY() < scrollRange) {
               nodeInfo.addAction(ScrollActions.ACTION_SCROLL_DOWN);
               nodeInfo.addAction(ScrollActions.ACTION_SCROLL_DOWN_ALT);
            }
         }
      }

   }

   @Override
   public final boolean performAccessibilityAction(View view, int action, Bundle arguments) {
      boolean handled = true;
      // Actions the base delegate already handles, such as focus or click, are never treated as
      // scrolls here.
      if (super.performAccessibilityAction(view, action, arguments)) {
         handled = true;
      } else {
         NestedScrollView scrollView = (NestedScrollView)view;
         if (!scrollView.isEnabled()) {
            handled = false;
         } else {
            int height = scrollView.getHeight();
            Rect visibleRect = new Rect();
            // The visible rectangle is used only when the view is untransformed and partly on
            // screen, so a clipped view pages by what is actually visible; otherwise the full
            // height is used.
            if (scrollView.getMatrix().isIdentity() && scrollView.getGlobalVisibleRect(visibleRect)) {
               height = visibleRect.height();
            }

            int target;
            // 4096 is ACTION_SCROLL_FORWARD. Together with 16908346 (the scroll-down action id) it
            // pages down, while 8192 (ACTION_SCROLL_BACKWARD) and 16908344 (scroll-up) page up.
            // Any other action returns false.
            if (action != 4096) {
               if (action != 8192 && action != 16908344) {
                  if (action != 16908346) {
                     handled = false;
                  } else {
                     height = height - scrollView.getPaddingBottom() - scrollView.getPaddingTop();
                     // Pages down by the visible height minus vertical padding, clamped to the
                     // range. For example, height 1000 with 50 padding on each side steps 900, so
                     // scrollY 500 with range 1200 gives min(1400, 1200) = 1200.
                     target = Math.min(scrollView.getScrollY() + height, scrollView.getScrollRange());
                     if (target != scrollView.getScrollY()) {
                        // The deltas given to z move vertically to the target and horizontally
                        // back to 0.
                        scrollView.z(0 - scrollView.getScrollX(), target - scrollView.getScrollY(), true);
                     } else {
                        // Already at the bottom, so nothing moves and the action is reported as
                        // not handled.
                        handled = false;
                     }
                  }
               } else {
                  height = height - scrollView.getPaddingBottom() - scrollView.getPaddingTop();
                  // Pages up by the same padded height, clamped at 0. For example, scrollY 500
                  // with a step of 900 goes to max(-400, 0) = 0.
                  target = Math.max(scrollView.getScrollY() - height, 0);
                  if (target != scrollView.getScrollY()) {
                     scrollView.z(0 - scrollView.getScrollX(), target - scrollView.getScrollY(), true);
                  } else {
                     handled = false;
                  }
               }
            } else {
               height = height - scrollView.getPaddingBottom() - scrollView.getPaddingTop();
               target = Math.min(scrollView.getScrollY() + height, scrollView.getScrollRange());
               if (target != scrollView.getScrollY()) {
                  scrollView.z(0 - scrollView.getScrollX(), target - scrollView.getScrollY(), true);
               } else {
                  handled = false;
               }
            }
         }
      }

      return handled;
   }
}
