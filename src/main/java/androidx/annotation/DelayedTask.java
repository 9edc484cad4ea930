package androidx.annotation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import org.telvinia.megaclock.service.MegaClockService;

/**
 * Runnable whose job is chosen by kind: 4 repeats the battery warning of MegaClockReceiver, 14
 * runs the root command that ServiceUtils.takeScreenshot() prepared, 15 plays the periodic widget
 * animation (AnimationHelper.hideRunnable).
 */
public final class DelayedTask implements Runnable {
    public final int kind;

    public DelayedTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kinds other than 4, 14 and 15 do nothing.
        switch (kind) {
            case 4:
                // The repeat is no longer pending once it runs, so updateSchedule may warn again
                // and post the next one.
                MegaClockReceiver.scheduled = false;
                // Without the app context no check runs, so no further repeat is posted from here.
                if (MegaClockReceiver.appContext != null) {
                    MegaClockReceiver.updateSchedule(MegaClockReceiver.appContext);
                }
                return;
            case 15:
                // The periodic widget animation (bw.y_2: 1 fade, 2 pulse, 3 flip, other shake) of the
                // content view, played again every bw.z_2 ms until AnimationHelper cancels it.
                if (bw.y_2 == 0 || bw.a_7 == null || MegaClockService.moveMode || MegaClockService.animationStopped) {
                    return;
                }
                AnimationHelper.animatorSet = new AnimatorSet();
                if (bw.y_2 == 1) {
                    AnimationHelper.animatorSet.play(ObjectAnimator.ofFloat(bw.a_7, View.ALPHA, 1.0f, 0.2f, 1.0f));
                } else if (bw.y_2 == 2) {
                    AnimationHelper.animatorSet.playTogether(ObjectAnimator.ofFloat(bw.a_7, View.SCALE_X, 1.0f, 1.15f, 1.0f), ObjectAnimator.ofFloat(bw.a_7, View.SCALE_Y, 1.0f, 1.15f, 1.0f));
                } else if (bw.y_2 == 3) {
                    AnimationHelper.animatorSet.play(ObjectAnimator.ofFloat(bw.a_7, View.ROTATION_X, 0.0f, 360.0f));
                } else {
                    AnimationHelper.animatorSet.play(ObjectAnimator.ofFloat(bw.a_7, View.TRANSLATION_X, 0.0f, -10.0f, 10.0f, -10.0f, 10.0f, 0.0f));
                }
                // The delay counts from the start, so with bw.z_2 under 1000 a new set starts
                // before the last ends; e.g. 5000 starts one every 5 s.
                AnimationHelper.animatorSet.setDuration(1000);
                AnimationHelper.animatorSet.start();
                AnimationHelper.handler.postDelayed(this, bw.z_2);
                return;
            case 14:
                try {
                    // waitFor blocks the calling thread until the command ends, so kind 14 must
                    // not run on the main thread.
                    Runtime.getRuntime().exec(ServiceUtils.commands).waitFor();
                } catch (Exception ignored) {
                    // Without root (no su) the screenshot is not taken.
                }
                return;
        }
    }
}
