/*
 * Pre-draw listener whose job is picked by mode. Mode 0 calls t(0) on the target as a
 * CoordinatorLayout. Any other mode treats the target as a ClockContentView, detaches this
 * listener and calls onFirstPreDraw.
 */
package androidx.annotation;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class PreDrawDispatcher implements ViewTreeObserver.OnPreDrawListener {
   public final int mode;
   public final ViewGroup target;

   public PreDrawDispatcher(ViewGroup group, int mode) {
      this.mode = mode;
      this.target = group;
   }

   @Override
   public final boolean onPreDraw() {
      switch (this.mode) {
         case 0:
            ((CoordinatorLayout) this.target).t(0);
            return true;

         default:
            ((ClockContentView) this.target).getViewTreeObserver().removeOnPreDrawListener(this);
            ((ClockContentView) this.target).onFirstPreDraw();
            return true;
      }
   }
}
