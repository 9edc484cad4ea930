package androidx.annotation;

import android.content.Context;

import org.telvinia.megaclock.service.MegaClockService;

/**
 * Whether the app may draw its clock over other apps.
 */
public final class bd {
    public static boolean d(Context context) {
        // Forwards to MegaClockService.canDrawOverlays with the same context.
        return MegaClockService.canDrawOverlays(context);
    }
}
