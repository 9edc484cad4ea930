package androidx.annotation;

import android.content.Context;

import com.stringcare.library.SC;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * Posted to the main thread after a connectivity check that asked for feedback (kind 6): when the
 * check found no working connection, the user is told so by a toast.
 */
public final class DelayedAction implements Runnable {
    public final Context context;
    public final int kind;

    public DelayedAction(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 6 && !(NetworkAvailability.networkAvailable && MegaClockService.connectionChecked)) {
            ActivityMain.showToast(context, SC.b(context.getResources().getString(2131952483)), 1);
        }
    }
}
