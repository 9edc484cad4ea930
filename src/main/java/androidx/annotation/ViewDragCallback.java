/*
 * Abstract callback that combines view-drag hooks (capture, position clamping, release, position
 * changes and edge events) with typeface and state notifications. dispatchStateChanged and
 * dispatchTypefaceReady each create a Handler on the main looper and post a runnable carrying the
 * value, so the work runs on the main thread whichever thread calls them.
 */
package androidx.annotation;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class ViewDragCallback {
   public static Handler mainHandler() {
      return new Handler(Looper.getMainLooper());
   }

   public void dispatchStateChanged(int state) {
      // A new Handler is made for each call; the posted StateDispatch is given this callback, the
      // state and the code 0.
      mainHandler().post(new StateDispatch(this, state, 0));
   }

   public void dispatchTypefaceReady(Typeface typeface) {
      mainHandler().post(new TaskRunnable(this, typeface, 0));
   }

   public abstract int clampViewPositionHorizontal(View child, int left);

   public abstract int clampViewPositionVertical(View child, int top);

   /**
    * Both drag-range getters return 0 unless a subclass overrides them.
    */
   public int getViewHorizontalDragRange(View child) {
      return 0;
   }

   public int getViewVerticalDragRange() {
      return 0;
   }

   public abstract void onEdgeDragStarted(int state);

   public abstract void onEdgeTouched(int state);

   public abstract void onTypefaceReady(Typeface typeface);

   public abstract void onViewPositionChanged(View child, int left, int top);

   public abstract void onViewReleased(View child, float xVelocity, float yVelocity);

   /**
    * Does nothing by default; subclasses may override it to react when a child is captured.
    */
   public void onViewCaptured(View child, int pointerId) {
   }

   public abstract boolean tryCaptureView(View child, int pointerId);
}
