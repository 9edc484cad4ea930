/*
 * Timer task that re-registers the connectivity receiver held in MegaClockService.receiverAlarm,
 * listening for connectivity and airplane-mode broadcasts. Each run first unregisters and clears
 * any existing receiver, then registers a new one, so at most one registration is kept across
 * repeated runs. Nothing happens once exit has been requested.
 */
package androidx.annotation;

import android.content.IntentFilter;

import java.util.TimerTask;

import org.telvinia.megaclock.service.MegaClockService;

public final class NetworkStateTask extends TimerTask {
    public final MegaClockService service;

    public NetworkStateTask(MegaClockService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (!MegaClockService.exitRequested) {
            try {
                try {
                    if (MegaClockService.receiverAlarm != null) {
                        service.unregisterReceiver(MegaClockService.receiverAlarm);
                        MegaClockService.receiverAlarm = null;
                    }
                } catch (Exception unused) {
                    // A failed unregister still clears the field, so a new receiver is registered
                    // either way.
                    MegaClockService.receiverAlarm = null;
                }
            } catch (Exception unused2) {
                MegaClockService.receiverAlarm = null;
            }
            try {
                if (MegaClockService.receiverAlarm == null) {
                    MegaClockService.receiverAlarm = new ConnectivityReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    intentFilter.addAction("android.intent.action.AIRPLANE_MODE");
                    MegaClockService.registerReceiverCompat(service.self, MegaClockService.receiverAlarm, intentFilter, false);
                }
            } catch (Exception unused3) {
                // If registration fails the field is left null, so the next run tries again.
                MegaClockService.receiverAlarm = null;
            }
        }
    }
}
