/*
 * Pending scroll request for a RecyclerView, holding either a jump position or a smooth-scroll
 * target with a duration and an interpolator. configureScroll records a smooth scroll and marks it
 * running. performScroll then applies whichever request is pending to the given view and clears
 * it.
 */
package androidx.annotation;

import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

public final class SmoothScrollAction {
   public Interpolator interpolator = null;
   /**
    * -1 means no jump is pending; any value of 0 or more takes priority over a configured smooth
    * scroll.
    */
   public int pendingPosition = -1;
   public boolean running = false;
   public int targetX = 0;
   public int targetY = 0;
   /**
    * Integer.MIN_VALUE leaves the duration unset, and performScroll rejects it when a smooth
    * scroll is running.
    */
   public int duration = Integer.MIN_VALUE;

   public final void configureScroll(int targetX, int targetY, int duration, Interpolator interpolator) {
      this.targetX = targetX;
      this.targetY = targetY;
      this.duration = duration;
      this.interpolator = interpolator;
      this.running = true;
   }

   public final void performScroll(RecyclerView recyclerView) {
      int value = this.pendingPosition;
      // A pending jump also cancels any configured smooth scroll, because running is cleared
      // afterwards.
      if (value >= 0) {
         this.pendingPosition = -1;
         recyclerView.P(value);
         this.running = false;
      } else {
         if (this.running) {
            Interpolator currentInterpolator = this.interpolator;
            // This check only gives a more specific message; a duration below 1 fails either way,
            // for example the default Integer.MIN_VALUE.
            if (currentInterpolator != null && this.duration < 1) {
               throw new IllegalStateException("If you provide an interpolator, you must set a positive duration");
            }

            value = this.duration;
            if (value < 1) {
               throw new IllegalStateException("Scroll duration must be a positive number");
            }

            // Both checks throw before running is cleared, so an invalid request stays pending.
            recyclerView.a_26.b(this.targetX, this.targetY, value, currentInterpolator);
            this.running = false;
         }

      }
   }
}
