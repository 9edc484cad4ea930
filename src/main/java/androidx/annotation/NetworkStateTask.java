package androidx.annotation;

import android.content.IntentFilter;

import java.util.TimerTask;

import org.telvinia.megaclock.service.MegaClockService;

/**
 * Timer task that re-registers the service's connectivity receiver on each run. It does nothing
 * once MegaClockService.exitRequested is set.
 */
public final class NetworkStateTask extends TimerTask {
    public final MegaClockService service;

    public NetworkStateTask(MegaClockService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // A new receiver is registered only while receiverAlarm is null. Any failure while
        // unregistering clears the field so the next block registers a fresh one.
        if (!MegaClockService.exitRequested) {
            try {
                try {
                    MegaClockService service = this.service;
                    ConnectivityReceiver receiverAlarm = service.receiverAlarm;
                    if (receiverAlarm != null) {
                        service.unregisterReceiver(receiverAlarm);
                        service.receiverAlarm = null;
                    }
                } catch (Exception unused) {
                    this.service.receiverAlarm = null;
                }
            } catch (Exception unused2) {
                this.service.receiverAlarm = null;
            }
            try {
                MegaClockService service2 = this.service;
                if (service2.receiverAlarm == null) {
                    service2.receiverAlarm = new ConnectivityReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    intentFilter.addAction("android.intent.action.AIRPLANE_MODE");
                    MegaClockService service3 = this.service;
                    MegaClockService.registerReceiverCompat(service3.self, service3.receiverAlarm, intentFilter, false);
                }
            } catch (Exception unused3) {
                // A failed registration leaves the field null, so a later run tries again.
                this.service.receiverAlarm = null;
            }
        }
    }
}
