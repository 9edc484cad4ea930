/*
 * Acts only while MegaClockService is not running and StringUtils2.disabled is false. The v50.r
 * action is passed to v50.e. The v50.t action is handled only when neither of two common_prefs
 * flags is set: it asks for MegaClockService to be started if isServiceRunning says it is not,
 * then either launches a zd task or sets restartRequested.
 */
package org.telvinia.megaclock.broadcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import androidx.annotation.b10;
import androidx.annotation.bw;
import androidx.annotation.db0;
import androidx.annotation.StringUtils2;
import androidx.annotation.f60;
import androidx.annotation.ns;
import androidx.annotation.u8;
import androidx.annotation.v50;
import androidx.annotation.zd;

import org.telvinia.megaclock.service.MegaClockService;

//restarts the clock service when one of the broadcasts it listens for arrives
public class ReceiverAppRestory extends BroadcastReceiver {

    public static boolean serviceRestartPending = false;
    public static boolean dialogShown           = false;
    /**
     * Set true when the zd task is not launched, and false just before it is launched.
     */
    public static boolean restartRequested      = false;

    @Override
    public final void onReceive(Context applicationContext, Intent intent) {
        final String action                = intent.getAction();
        final boolean restoreEnabled       = f60.a;

        // A broadcast that arrives while the service is already up, or while StringUtils2.disabled
        // is set, has no effect at all.
        if (!MegaClockService.serviceRunning && !StringUtils2.disabled) {
            final PowerManager powerManager    = (PowerManager) applicationContext.getSystemService(Context.POWER_SERVICE);
            final boolean powerSaveMode        = powerManager.isPowerSaveMode();
            final boolean dozeModeEnabled      = powerManager.isDeviceIdleMode(); // for Android M and above
            if (action.equalsIgnoreCase(v50.r)) {
                v50.e(applicationContext);
            } else {
                // Both flags default to false. If either one is saved as true, v50.t broadcasts
                // are ignored.
                final boolean updateMessageSuspend = applicationContext.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("DialogUpdateApp dont ask again", false);
                final boolean dayDounceEnabled     = applicationContext.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("DialogUpdateApp delay of day", false);
                if (!updateMessageSuspend && !dayDounceEnabled) {
                    if (action.equalsIgnoreCase(v50.t)) {
                        // isServiceRunning also updates MegaClockService.serviceStarted. The start
                        // request goes out only when it reports false.
                        final boolean serviceStartNeeded = !isServiceRunning(applicationContext);
                        if (serviceStartNeeded) {
                            MegaClockService.autoStartEnabled = false;
                            v50.f(applicationContext, new Intent(applicationContext, MegaClockService.class));
                        }
                        if (f60.a || db0.frequentUpdates) {
                            try {
                                // An exception from b10.d or from the task launch is swallowed,
                                // which leaves restartRequested unchanged.
                                if (b10.d(applicationContext, false) && !bw.D) {
                                    restartRequested = false;
                                    final zd runner;
                                    runner = new zd(applicationContext);
                                    runner.listener = new u8(this, applicationContext, 11, null);
                                    runner.execute();
                                } else {
                                    restartRequested = true;
                                }
                            } catch (Exception e) {
                                //ignore error
                            }
                        } else {
                            restartRequested = true;
                        }
                    }
                }
            }
        }
    }

    //check if our service is active
    public static boolean isServiceRunning(Context context) {
        // Scans running services for MegaClockService by class name and stores started ||
        // foreground in MegaClockService.serviceStarted. With no match, that field keeps its
        // previous value, and that value is returned. A null context or ActivityManager returns
        // false without touching the field.
        if (context == null) {
            return false;
        }
        final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null){ return false; }
        // On Android O and later this list holds only the caller's own services, which is all this
        // scan needs.
        for (final ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (MegaClockService.class.getName().equals(service.service.getClassName())) {
                MegaClockService.serviceStarted = service.started || service.foreground;
            }
        }
        return MegaClockService.serviceStarted;
    }

}
