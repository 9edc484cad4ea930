/*
 * First calls v50.d and v50.l, then loads two common_prefs switches and two wa0 flags, and returns
 * early when the v50.J flag is set. For the five listed actions, and only when either switch is
 * on, it may reset v50.H, raises bootPending and bootHandled, makes sure this receiver's component
 * is enabled, and calls v50.e.
 */
package org.telvinia.megaclock.broadcast;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.mo0;
import androidx.annotation.v50;
import androidx.annotation.wa0;

//starts the service after boot and the related system broadcasts when enabled in the settings
public class ReceiverBootComplete extends BroadcastReceiver {

    public static boolean bootPending = false;
    public static boolean bootHandled = false;

    @Override
    public final void onReceive(Context applicationContext, final Intent intent) {
        v50.d(applicationContext);
        v50.l(applicationContext);
        final String action          = intent.getAction();
        final boolean b1             = applicationContext.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("Start after reboot", false);
        final boolean b2             = applicationContext.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("Close activity on start system", false);
        final wa0 prefs              = wa0.b(applicationContext);
        final boolean rebootDetected = prefs.a(v50.I, false);
        // mo0.b is overwritten with the stored v50.J value on every broadcast before the early
        // return, so other code sees the current value even when nothing else runs.
        mo0.b                        = prefs.a(v50.J, false);

        if (mo0.b){ return; }
        if (action.equalsIgnoreCase(v50.j) || action.equalsIgnoreCase(v50.n) || action.equalsIgnoreCase(v50.k) || action.equalsIgnoreCase(v50.l) || action.equalsIgnoreCase((v50.q))) {
            if (b1 || b2) {
                // v50.H is written as false only when the v50.I flag is not set.
                if (!rebootDetected) {
                    prefs.e(v50.H, false);
                }
                bootPending = true;
                bootHandled = true;
                final ComponentName bootCompleteReceiver = new ComponentName(applicationContext.getPackageName(), ReceiverBootComplete.class.getName());
                // The component is re-enabled only when its state is not already ENABLED.
                // DONT_KILL_APP keeps the running process alive during the change.
                if (applicationContext.getPackageManager().getComponentEnabledSetting(bootCompleteReceiver) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    applicationContext.getPackageManager().setComponentEnabledSetting(bootCompleteReceiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                }
                v50.e(applicationContext);
            }
        }
    }

}
