/*
 * Holds shared main-thread animation state and one static routine that halts it. cancelAnimations
 * removes the pending delayed task when asked, ends the shared AnimatorSet and both ClockFormatter
 * animators if they are running or started, then clears any animation on the root view held in
 * bw.a_7.
 */
package androidx.annotation;

import android.animation.AnimatorSet;
import android.os.Handler;
import android.os.Looper;

public abstract class AnimationHelper {
  public static boolean pending = false;

  public static Handler handler = new Handler(Looper.getMainLooper());
  public static final DelayedTask hideRunnable = new DelayedTask(15);
  public static AnimatorSet animatorSet = new AnimatorSet();

  public static void cancelAnimations(boolean stop) {
    // Returns at once while bw.y_2 is zero, so nothing is removed, ended or cleared.
    if (bw.y_2 == 0) return;
    if (stop) {
      handler.removeCallbacks(hideRunnable);
    }
    animatorSet.resume();
    if (animatorSet.isRunning() || animatorSet.isStarted()) {
      animatorSet.end();
    }
    // Cancel other animations.
    if (ClockFormatter.primaryAnimator.isRunning() || ClockFormatter.primaryAnimator.isStarted()) {
      ClockFormatter.primaryAnimator.end();
    }
    if (ClockFormatter.secondaryAnimator.isRunning() || ClockFormatter.secondaryAnimator.isStarted()) {
      ClockFormatter.secondaryAnimator.end();
    }
    // Stop the content view's animation.
    za0 root = bw.a_7;
    if (root != null) {
      root.clearAnimation();
    }
  }
}
