/*
 * Tracks screen and keyguard state from the screen-off, screen-on and user-present broadcasts, and
 * starts the service with the matching action for each one. Other broadcasts are ignored. a() asks
 * PowerManager directly instead of reading the flags.
 */
package androidx.annotation;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import org.telvinia.megaclock.service.MegaClockService;

/**
 * Screen receiver of the clock service. a: the screen is on; b: the keyguard is locked. Each
 * change is passed on to the service as its ScreenOff, ScreenOn or UserPresent action.
 */
public final class ba0 extends BroadcastReceiver {
    public static boolean a = true;
    public static boolean b;

    public static boolean a(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Without a PowerManager, the screen counts as on.
        return powerManager == null || powerManager.isInteractive();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String serviceAction;
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            a = false;
            // The screen going off is treated as locked without asking the keyguard.
            b = true;
            serviceAction = MegaClockService.altAction;
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            a = true;
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // The keyguard may still be showing after the screen turns on. A missing
            // KeyguardManager counts as unlocked.
            b = keyguardManager != null && keyguardManager.isKeyguardLocked();
            serviceAction = MegaClockService.auxAction;
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            a = true;
            b = false;
            serviceAction = MegaClockService.spareAction;
        } else {
            return;
        }
        // startService can throw, for example when a background start is refused; the broadcast is
        // then dropped.
        try {
            context.startService(new Intent(context, MegaClockService.class).setAction(serviceAction));
        } catch (Exception e) {
        }
    }
}
