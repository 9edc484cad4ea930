/*
 * A Runnable whose work is picked by the int b given to the constructor, with a holding whatever
 * that case needs, cast to a different type per case. Most cases set static flags shared with
 * ActivityMain, ActivityHelp and MegaClockService. The others start the clock service or schedule
 * an update, open the main screen from the splash screen, or post a toast. Cases 2 and 4 chain
 * further work by posting a new w5 to the main looper: case 2 queues case 1 after 5000 ms, and
 * case 4 queues case 3 after 3000 ms.
 */
package androidx.annotation;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.stringcare.library.SC;

import java.util.Objects;

import org.telvinia.megaclock.R;
import org.telvinia.megaclock.activity.ActivityHelp;
import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.activity.ActivitySplashScreen;
import org.telvinia.megaclock.service.MegaClockService;

public final class w5 implements Runnable {
    public final int b;
    public final Object a;

    @Override
    public final void run() {
        int i = this.b;
        boolean pending = true;
        switch (i) {
            case 0:
                ActivityMain.activeDialog.cancel();
                return;
            case 1:
                MegaClockService.restartOnRemove = false;
                return;
            case 2:
                ActivityHelp.noClockDisplayed = false;
                // Case 2 expects a to be an r5; the toolbar setting comes from the common_prefs
                // file and is true when the key is absent.
                Context activity = ((r5) this.a).activity;
                ActivityMain.toolbarExpanded = activity.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("Expand toolbar", true);
                if (MegaClockService.helpAutoFlag) {
                    // The follow-up holds this as its payload, which case 1 never reads; it clears
                    // restartOnRemove 5 seconds later.
                    new Handler(Looper.getMainLooper()).postDelayed(new w5(this, 1), 5000);
                    return;
                }
                return;
            case 3:
                MegaClockService.menuVisible = bw.a > 0;
                // widgetPending stays true only when both bw.k and bw.exchangeSelect are positive.
                if (bw.k <= 0 || bw.exchangeSelect <= 0) {
                    pending = false;
                }
                MegaClockService.widgetPending = pending;
                return;
            case 4:
                if (MegaClockService.helpAutoFlag) {
                    // With helpAutoFlag set, nothing is started or scheduled unless the two
                    // strings match, but the follow-up post and the toolbar flag below still run
                    // either way.
                    if (Objects.equals(ActivityMain.bytesToBigIntegerString(((d6) this.a).owner.activity), SC.b(((d6) this.a).owner.activity.getResources().getString(R.string.appId)))) {
                        // A non-null bw.a_6 starts the service whatever enabled says; otherwise
                        // enabled chooses between starting it and scheduleDelayedUpdate.
                        if (bw.a_6 != null) {
                            ((d6) this.a).owner.activity.startClockService();
                        } else if (((d6) this.a).enabled) {
                            ((d6) this.a).owner.activity.startClockService();
                        } else {
                            ((d6) this.a).owner.activity.scheduleDelayedUpdate();
                        }
                    }
                } else {
                    ActivityMain activityMain = ((d6) this.a).owner.activity;
                    activityMain.scheduleDelayedUpdate();
                }
                new Handler(Looper.getMainLooper()).postDelayed(new w5(this, 3), 3000);
                ActivityMain.toolbarExpanded = true;
                return;
            case 5:
                ActivitySplashScreen activitySplashScreen = (ActivitySplashScreen) this.a;
                // Throws NullPointerException if a is null, before any Intent is built.
                Objects.requireNonNull(activitySplashScreen);
                Intent intent = new Intent(activitySplashScreen, ActivityMain.class);
                intent.setFlags(335544320);
                activitySplashScreen.startActivity(intent);
                activitySplashScreen.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                activitySplashScreen.finishAfterTransition();
                return;
            // Every b outside 0 to 5 lands here with a as a Context; nothing is shown while
            // firstLaunch is true, and b10.i picks the second-chance message over the last-chance
            // one.
            default:
                Handler handler;
                Runnable toastRunnable;
                if (b10.i && !MegaClockService.firstLaunch) {
                    Context context = (Context) this.a;
                    String message = gb0.d(context, R.string.msg_second_chance);
                    handler = new Handler(Looper.getMainLooper());
                    toastRunnable = () -> ActivityMain.showToast(context, message, 0);
                } else if (!b10.i && !MegaClockService.firstLaunch) {
                    Context context = (Context) this.a;
                    String message = gb0.d(context, R.string.msg_last_chance);
                    handler = new Handler(Looper.getMainLooper());
                    toastRunnable = () -> ActivityMain.showToast(context, message, 0);
                } else {
                    return;
                }
                // Posting to the main looper runs the toast on the main thread, whatever thread called
                // run().
                handler.post(toastRunnable);
                return;
        }
    }

    public w5(Object obj, int i) {
        this.b = i;
        this.a = obj;
    }
}
