package androidx.annotation;

import android.content.Context;
import android.content.Intent;

import org.telvinia.megaclock.service.FullScreenDetectService;

/**
 * Turns the "Show on fullscreen app" helper on or off: starts or stops FullScreenDetectService.
 */
public final class c40 {
    public static void a(Context context, boolean enable) {
        Intent intent = new Intent(context, FullScreenDetectService.class);
        if (enable) {
            context.startService(intent);
        } else {
            context.stopService(intent);
        }
    }
}
