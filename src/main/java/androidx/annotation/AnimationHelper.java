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
    if (ClockWidgetBuilder.periodicAnimation == 0) return;
    if (stop) {
      handler.removeCallbacks(hideRunnable);
    }
    animatorSet.resume();
    if (animatorSet.isRunning() || animatorSet.isStarted()) {
      animatorSet.end();
    }
    // Cancel other animations.
    if (ClockFormatter.showAnimator.isRunning() || ClockFormatter.showAnimator.isStarted()) {
      ClockFormatter.showAnimator.end();
    }
    if (ClockFormatter.hideAnimator.isRunning() || ClockFormatter.hideAnimator.isStarted()) {
      ClockFormatter.hideAnimator.end();
    }
    // Stop the content view's animation.
    ClockContentView root = ClockWidgetBuilder.contentFrame;
    if (root != null && root.animating) {
      if (root.preDrawListener != null) {
        root.getViewTreeObserver().removeOnPreDrawListener(root.preDrawListener);
      }
      root.stopAnimation();
    }
  }
}
