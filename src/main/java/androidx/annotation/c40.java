package androidx.annotation;

import android.content.Context;
import android.content.Intent;

import org.telvinia.megaclock.service.FullScreenDetectService;

/**
 * Turns the "Show on fullscreen app" helper on or off (a: starts or stops FullScreenDetectService).
 * As a Runnable it runs the service-side job of d60 whose number is four higher: 0 to 5 refresh
 * the indicators (d60 4 to 9), 6 and 7 are d60 10 and 11.
 */
public final class c40 implements Runnable {
    public final Context context;
    public final int kind;

    public c40(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The offset maps kind 0 to d60 action 4 and kind 7 to action 11; it must match d60's
        // numbering.
        new d60(context, kind + 4).run();
    }

    public static void a(Context context, boolean enable) {
        Intent intent = new Intent(context, FullScreenDetectService.class);
        if (enable) {
            // Starting a running service only delivers one more start; stopping a stopped one does
            // nothing.
            context.startService(intent);
        } else {
            context.stopService(intent);
        }
    }
}
