/*
 * Runnable built around an r5 that first stops FakeService on its activity. Outside shutdown mode
 * it refreshes the service controls and, when the service is neither busy nor stopping, posts
 * w5(this, 4) on the main Looper after one second. In shutdown mode it only sets the stop flags.
 */
package androidx.annotation;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.FakeService;
import org.telvinia.megaclock.service.MegaClockService;

public final class d6 implements Runnable {

    public final r5 owner;
    public final boolean enabled;

    public d6(r5 task, boolean isEnabled) {
        owner = task;
        enabled = isEnabled;
    }

    @Override
    public final void run() {
        // FakeService is stopped on both paths, before b10.shutdownMode is checked.
        owner.activity.stopService(new Intent(owner.activity, FakeService.class));

        if (!b10.shutdownMode) {
            int originalDelay = MegaClockService.clockDelay;
            ActivityMain.isBatteryUnrestricted(owner.activity);

            owner.activity.refreshServiceControls();
            if (!MegaClockService.serviceBusy && !MegaClockService.stopRequested) {
                new Handler(Looper.getMainLooper()).postDelayed(new w5(this, 4), 1000);
            }

            ActivityMain.requestFocusIfNeeded();

        } else {
            // In shutdown mode this marks NetworkAvailability disabled and requests the service stop, without
            // touching controls.
            ns.disabled = true;
            MegaClockService.stopRequested = true;
            return;
        }
    }
}
