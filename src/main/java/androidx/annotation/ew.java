/*
 * Handles each emitted item in one of two ways, using static state shared with ClockFormatter, bw,
 * MegaClockService and f60. While paused, it only disposes ClockFormatter.disposable. Otherwise it
 * refreshes the clock text and then rebuilds two AnimatorSets kept in ClockFormatter's static
 * fields. The primary set animates views c_6 and d_6 according to bw.x_2. The secondary set
 * animates f_5 every tick, e_5 at second 59 and b_9 at minute 59, second 59, according to bw.w_2.
 */
package androidx.annotation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.telvinia.megaclock.service.MegaClockService;

/**
 * The clock's once-a-second tick (ClockFormatter.start): redraws the time and runs the digit and
 * separator animations. a holds the Context.
 */
public final class ew implements h0 {
    public final int b;
    public final Object a;

    public ew(Object target, int i) {
        this.b = i;
        this.a = target;
    }

    @Override
    public final void b(Object obj) {
        // The target passed to the constructor must be a Context, or this cast throws
        // ClassCastException.
        final Context context = (Context) this.a;
        // The emitted item must be a Long or null; any other type makes this cast fail.
        Long l = (Long) obj;
        // While ClockFormatter.paused is set, the only action is to dispose a live subscription; no
        // animation runs.
        if (ClockFormatter.paused) {
            // The field is cleared only when a live handle is disposed, so later paused ticks do
            // nothing. A handle that was already disposed stays in the field.
            TaskHandle pending = ClockFormatter.disposable;
            if (pending != null && !pending.isDisposed()) {
                ClockFormatter.disposable.dispose();
                ClockFormatter.disposable = null;
            }
        } else {
            View root = bw.a_6;
            // Nothing runs, not even the clock refresh, unless bw.a_6 exists and is not pressed
            // and some effect is enabled. Example: x_2 = 0, w_2 = 0 and showSeconds false skips
            // the whole tick.
            if (root != null && !root.isPressed() && (bw.x_2 > 0 || bw.w_2 > 0 || bw.showSeconds)) {
                ClockFormatter.updateClock(context);
                // Both blocks lock ClockFormatter.class, so replacing either animator set cannot interleave with other
                // code that holds the same lock.
                synchronized (ClockFormatter.class) {
                    // The primary set is built only when help is hidden, f60.b is false, the
                    // widget is shown and x_2 is positive. clearAnimation first removes any view
                    // Animation on c_6 and d_6.
                    if (!MegaClockService.helpVisible && !f60.b && MegaClockService.widgetShown && bw.x_2 > 0) {
                        bw.c_6.clearAnimation();
                        bw.d_6.clearAnimation();
                        ClockFormatter.primaryAnimator = new AnimatorSet();
                        // Mode 1 fades both views in from 0.1 to full opacity, and mode 2 fades
                        // them out, each over 1000 ms.
                        if (bw.x_2 == 1) {
                            ClockFormatter.primaryAnimator.playTogether(ObjectAnimator.ofFloat(bw.d_6, View.ALPHA, 0.1f, 1.0f), ObjectAnimator.ofFloat(bw.c_6, View.ALPHA, 0.1f, 1.0f));
                            ClockFormatter.primaryAnimator.setDuration(1000);
                        }
                        if (bw.x_2 == 2) {
                            ClockFormatter.primaryAnimator.playTogether(ObjectAnimator.ofFloat(bw.d_6, View.ALPHA, 1.0f, 0.1f), ObjectAnimator.ofFloat(bw.c_6, View.ALPHA, 1.0f, 0.1f));
                            ClockFormatter.primaryAnimator.setDuration(1000);
                        }
                        // The four keyframes are spaced evenly across 1000 ms, so opacity holds at
                        // 1 for about 333 ms, drops to 0.1 in the middle third, and then holds
                        // there.
                        if (bw.x_2 == 3) {
                            ClockFormatter.primaryAnimator.playTogether(ObjectAnimator.ofFloat(bw.d_6, View.ALPHA, 1.0f, 1.0f, 0.1f, 0.1f), ObjectAnimator.ofFloat(bw.c_6, View.ALPHA, 1.0f, 1.0f, 0.1f, 0.1f));
                            ClockFormatter.primaryAnimator.setDuration(1000);
                        }
                        // Mode 4 shrinks both views on both axes from 1.2 to 0.8 scale over 600
                        // ms.
                        if (bw.x_2 == 4) {
                            ClockFormatter.primaryAnimator.playTogether(ObjectAnimator.ofFloat(bw.c_6, View.SCALE_X, 1.2f, 0.8f), ObjectAnimator.ofFloat(bw.c_6, View.SCALE_Y, 1.2f, 0.8f), ObjectAnimator.ofFloat(bw.d_6, View.SCALE_X, 1.2f, 0.8f), ObjectAnimator.ofFloat(bw.d_6, View.SCALE_Y, 1.2f, 0.8f));
                            ClockFormatter.primaryAnimator.setDuration(600);
                            ClockFormatter.primaryAnimator.start();
                        }
                        // An x_2 above 4 adds no animators, so an empty set is started here.
                        ClockFormatter.primaryAnimator.start();
                    }
                }
                synchronized (ClockFormatter.class) {
                    // The secondary set is recreated whenever help is hidden, f60.b is false and
                    // the widget is shown, even when w_2 is 0; in that case it gets no animators
                    // and is not started.
                    if (!MegaClockService.helpVisible && !f60.b && MegaClockService.widgetShown) {
                        ClockFormatter.secondaryAnimator = new AnimatorSet();
                        if (bw.w_2 > 0) {
                            ClockFormatter.startMillis = System.currentTimeMillis();
                            // Minute and second of the current time.
                            ClockFormatter.lastMillis = TimeUnit.MILLISECONDS.toMinutes(ClockFormatter.startMillis) % 60;
                            ClockFormatter.elapsedMillis = TimeUnit.MILLISECONDS.toSeconds(ClockFormatter.startMillis) % 60;
                            if (bw.w_2 == 1) {
                                if (bw.showSeconds) {
                                    // Keyframes 360, 0, 0 turn f_5 around the X axis back to 0 in
                                    // the first half-second, then hold it still.
                                    ClockFormatter.secondaryAnimator.playTogether(ObjectAnimator.ofFloat(bw.f_5, View.ROTATION_X, 360.0f, 0.0f, 0.0f));
                                }
                                // With showHours set, e_5 joins the animation only on second 59,
                                // and b_9 only when both minute and second are 59.
                                if (bw.showHours && ClockFormatter.elapsedMillis == 59) {
                                    ClockFormatter.secondaryAnimator.playTogether(ObjectAnimator.ofFloat(bw.e_5, View.ROTATION_X, 360.0f, 0.0f, 0.0f));
                                }
                                if (bw.showHours && ClockFormatter.lastMillis == 59 && ClockFormatter.elapsedMillis == 59) {
                                    ClockFormatter.secondaryAnimator.playTogether(ObjectAnimator.ofFloat(bw.b_9, View.ROTATION_X, 360.0f, 0.0f, 0.0f));
                                }
                            }
                            if (bw.w_2 == 2) {
                                // The slide distance scales with bw.N_2. Example: N_2 = 10 gives
                                // 22 px; the view holds for the first half, then moves down by
                                // that amount while fading to 0.
                                float f2 = bw.N_2 * 2.2f;
                                if (bw.showSeconds) {
                                    ClockFormatter.secondaryAnimator.playTogether(ObjectAnimator.ofFloat(bw.f_5, View.TRANSLATION_Y, 0.0f, 0.0f, f2), ObjectAnimator.ofFloat(bw.f_5, View.ALPHA, 1.0f, 1.0f, 0.0f));
                                }
                                if (bw.showHours && ClockFormatter.elapsedMillis == 59) {
                                    ClockFormatter.secondaryAnimator.playTogether(ObjectAnimator.ofFloat(bw.e_5, View.TRANSLATION_Y, 0.0f, 0.0f, f2), ObjectAnimator.ofFloat(bw.e_5, View.ALPHA, 1.0f, 1.0f, 0.0f));
                                }
                                if (bw.showHours && ClockFormatter.lastMillis == 59 && ClockFormatter.elapsedMillis == 59) {
                                    ClockFormatter.secondaryAnimator.playTogether(ObjectAnimator.ofFloat(bw.b_9, View.TRANSLATION_Y, 0.0f, 0.0f, f2), ObjectAnimator.ofFloat(bw.b_9, View.ALPHA, 1.0f, 1.0f, 0.0f));
                                }
                            }
                            if (bw.w_2 == 3) {
                                // Each pivot animator is given a single value, so it moves from
                                // the view's current pivot to 3 × N_2. The rotation stays at 0 for
                                // the first third, reaches 50° by two thirds, then spins to 360°
                                // while alpha falls 1, 1, 0.7, 0.
                                float f3 = bw.N_2 * 3.0f;
                                if (bw.showSeconds) {
                                    ClockFormatter.secondaryAnimator.playTogether(ObjectAnimator.ofFloat(bw.f_5, View.ROTATION, 0.0f, 0.0f, 50.0f, 360.0f), ObjectAnimator.ofFloat(bw.f_5, "pivotX", f3), ObjectAnimator.ofFloat(bw.f_5, "pivotY", f3), ObjectAnimator.ofFloat(bw.f_5, View.ALPHA, 1.0f, 1.0f, 0.7f, 0.0f));
                                }
                                if (bw.showHours && ClockFormatter.elapsedMillis == 59) {
                                    ClockFormatter.secondaryAnimator.playTogether(ObjectAnimator.ofFloat(bw.e_5, View.ROTATION, 0.0f, 0.0f, 50.0f, 360.0f), ObjectAnimator.ofFloat(bw.e_5, "pivotX", f3), ObjectAnimator.ofFloat(bw.e_5, "pivotY", f3), ObjectAnimator.ofFloat(bw.e_5, View.ALPHA, 1.0f, 1.0f, 0.7f, 0.0f));
                                }
                                if (bw.showHours && ClockFormatter.lastMillis == 59 && ClockFormatter.elapsedMillis == 59) {
                                    ClockFormatter.secondaryAnimator.playTogether(ObjectAnimator.ofFloat(bw.b_9, View.ROTATION, 0.0f, 0.0f, 50.0f, 360.0f), ObjectAnimator.ofFloat(bw.b_9, "pivotX", f3), ObjectAnimator.ofFloat(bw.b_9, "pivotY", f3), ObjectAnimator.ofFloat(bw.b_9, View.ALPHA, 1.0f, 1.0f, 0.7f, 0.0f));
                                }
                            }
                            // Mode 4 fades the selected views in from 0.1 to 1, and mode 5 below
                            // fades them out from 1 to 0.1.
                            if (bw.w_2 == 4) {
                                if (bw.showSeconds) {
                                    ClockFormatter.secondaryAnimator.playTogether(ObjectAnimator.ofFloat(bw.f_5, View.ALPHA, 0.1f, 1.0f));
                                }
                                if (bw.showHours && ClockFormatter.elapsedMillis == 59) {
                                    ClockFormatter.secondaryAnimator.playTogether(ObjectAnimator.ofFloat(bw.e_5, View.ALPHA, 0.1f, 1.0f));
                                }
                                if (bw.showHours && ClockFormatter.lastMillis == 59 && ClockFormatter.elapsedMillis == 59) {
                                    ClockFormatter.secondaryAnimator.playTogether(ObjectAnimator.ofFloat(bw.b_9, View.ALPHA, 0.1f, 1.0f));
                                }
                            }
                            if (bw.w_2 == 5) {
                                if (bw.showSeconds) {
                                    ClockFormatter.secondaryAnimator.playTogether(ObjectAnimator.ofFloat(bw.f_5, View.ALPHA, 1.0f, 0.1f));
                                }
                                if (bw.showHours && ClockFormatter.elapsedMillis == 59) {
                                    ClockFormatter.secondaryAnimator.playTogether(ObjectAnimator.ofFloat(bw.e_5, View.ALPHA, 1.0f, 0.1f));
                                }
                                if (bw.showHours && ClockFormatter.lastMillis == 59 && ClockFormatter.elapsedMillis == 59) {
                                    ClockFormatter.secondaryAnimator.playTogether(ObjectAnimator.ofFloat(bw.b_9, View.ALPHA, 1.0f, 0.1f));
                                }
                            }
                            // This applies 1000 ms to every child animator in the set; a w_2 above
                            // 5 leaves the set empty, but it is still started.
                            ClockFormatter.secondaryAnimator.setDuration(1000);
                            ClockFormatter.secondaryAnimator.start();
                        }
                        // The listener is attached on every rebuild, including when w_2 is 0 and
                        // the set was never started.
                        ClockFormatter.secondaryAnimator.addListener(new sa0());
                    }
                }
            }
        }
    }
}
