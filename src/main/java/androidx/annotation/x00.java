/*
 * Runnable whose b picks the task: 0 runs either a global accessibility action or
 * ServiceUtils.takeScreenshot, depending on flags; any other value kills background processes and
 * schedules d60.
 */
package androidx.annotation;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.telvinia.megaclock.service.MegaClockService;
import org.telvinia.megaclock.service.utils.ButtonRemapService;

public final class x00 implements Runnable {
    public final int b;
    public final km a;

    public x00(km host, int i) {
        this.b = i;
        this.a = host;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                // The global action needs API 30 (R) or higher. If b_2 is false or the device is
                // older, xv.e alone decides whether ServiceUtils is called; otherwise nothing
                // runs.
                if (this.a.b_2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // As for the remap key's screenshot (rc 5), the editor may be closed again.
                    ButtonRemapService.awaitingWindowChange = true;
                    ButtonRemapService.instance.performGlobalAction(9);
                    return;
                } else if (xv.e) {
                    ServiceUtils.takeScreenshot();
                    return;
                } else {
                    return;
                }
            default:
                ServiceUtils.killBackgroundProcesses(((MegaClockService) this.a.d).self);
                // d60 runs on the main thread five seconds later.
                new Handler(Looper.getMainLooper()).postDelayed(new d60(((MegaClockService) this.a.d).self, 7), 5000L);
                return;
        }
    }
}
