package androidx.annotation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.telvinia.megaclock.activity.ActivityMain;

/**
 * Main-screen work by kind. Kind 0 runs on a worker thread at start-up and hands over to d6 on the
 * main thread; kinds 5 and 6 follow a settings reset (n2): the screen reloads the defaults, then
 * the clock restarts with them.
 */
public final class r5 implements Runnable {
    public final int kind;
    public final ActivityMain activity;

    /**
     * The one-argument form is kind 0, the start-up work.
     */
    public r5(ActivityMain activity) {
        this(activity, 0);
    }

    public r5(ActivityMain activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                activity.loadSettings(activity);
                // The reload runs on this thread; the w5 work is posted to the main thread after
                // it.
                new Handler(Looper.getMainLooper()).post(new w5(this, 2));
                return;
            case 6:
                activity.restartClockService();
                return;
            default:
                // The clock starts at once when it was on when the app last ran.
                boolean shown = activity.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("Show clock", true);
                new Handler(Looper.getMainLooper()).post(new d6(this, shown));
        }
    }
}
