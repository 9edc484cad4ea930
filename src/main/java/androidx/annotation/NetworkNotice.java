package androidx.annotation;

import android.content.Context;

import com.stringcare.library.SC;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * Posted to the main thread after a connectivity check that asked for feedback: when the check
 * found no working connection, the user is told so by a toast.
 */
public final class NetworkNotice implements Runnable {
    public final Context context;

    public NetworkNotice(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        // A check that has not completed yet also shows the toast.
        if (!(NetworkAvailability.networkAvailable && MegaClockService.connectionChecked)) {
            ActivityMain.showToast(context, SC.b(context.getResources().getString(2131952483)), 1);
        }
    }
}
