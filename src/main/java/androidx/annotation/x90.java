package androidx.annotation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.telvinia.megaclock.service.MegaClockService;

/**
 * Dream (screen saver) receiver of the clock service: without "Show clock on dream" the clock is
 * hidden while the dream runs and shown again when it stops.
 */
public final class x90 extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String serviceAction;
        if (Intent.ACTION_DREAMING_STARTED.equals(action)) {
            // With the option on, the clock stays and suspended is left false, so the stop below
            // does nothing.
            if (MegaClockService.showClockOnDream) {
                return;
            }
            MegaClockService.suspended = true;
            serviceAction = MegaClockService.hideAction;
        } else if (Intent.ACTION_DREAMING_STOPPED.equals(action)) {
            // Only a clock this receiver hid is shown again. A clock hidden otherwise stays
            // hidden.
            if (!MegaClockService.suspended) {
                return;
            }
            MegaClockService.suspended = false;
            serviceAction = MegaClockService.showAction;
        } else {
            return;
        }
        // A start the system refuses is ignored, and suspended keeps its new value.
        try {
            context.startService(new Intent(context, MegaClockService.class).setAction(serviceAction));
        } catch (Exception e) {
        }
    }
}
