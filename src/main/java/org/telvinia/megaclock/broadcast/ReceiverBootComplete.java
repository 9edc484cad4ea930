package org.telvinia.megaclock.broadcast;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.CryptoUtils;
import androidx.annotation.IntentActions;
import androidx.annotation.wa0;

//starts the service after boot and the related system broadcasts when enabled in the settings
public class ReceiverBootComplete extends BroadcastReceiver {

    public static boolean bootPending = false;
    public static boolean bootHandled = false;

    @Override
    public final void onReceive(Context applicationContext, final Intent intent) {
        IntentActions.init(applicationContext);
        final String action          = intent.getAction();
        // Missing preferences default to false, so nothing starts until one of the two options is
        // enabled.
        final boolean b1             = applicationContext.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("Start after reboot", false);
        final boolean b2             = applicationContext.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("Close activity on start system", false);
        final wa0 prefs              = wa0.b(applicationContext);
        final boolean rebootDetected = prefs.a(IntentActions.rebootFlagKey, false);
        // Stored in the shared static before the check, so other code sees the same flag even when
        // this receiver returns early.
        CryptoUtils.blocked          = prefs.a(IntentActions.bootBlockedKey, false);

        if (CryptoUtils.blocked){ return; }
        if (action.equalsIgnoreCase(IntentActions.bootCompleted) || action.equalsIgnoreCase(IntentActions.lockedBootCompleted) || action.equalsIgnoreCase(IntentActions.quickBootPowerOn) || action.equalsIgnoreCase(IntentActions.htcQuickBootPowerOn) || action.equalsIgnoreCase((IntentActions.packageReplaced))) {
            if (b1 || b2) {
                // The stored check flag is reset only when no reboot was already recorded.
                if (!rebootDetected) {
                    prefs.e(IntentActions.storedFlagKey, false);
                }
                // Both flags are set before the service starts so code reading them during startup
                // already sees the boot path.
                bootPending = true;
                bootHandled = true;
                final ComponentName bootCompleteReceiver = new ComponentName(applicationContext.getPackageName(), ReceiverBootComplete.class.getName());
                // Enabled only when not already enabled, avoiding a redundant package-manager
                // write; DONT_KILL_APP keeps the running process alive.
                if (applicationContext.getPackageManager().getComponentEnabledSetting(bootCompleteReceiver) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    applicationContext.getPackageManager().setComponentEnabledSetting(bootCompleteReceiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                }
                IntentActions.start(applicationContext);
            }
        }
    }

}
