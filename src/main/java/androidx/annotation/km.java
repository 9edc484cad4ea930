package androidx.annotation;

import android.os.Build;

import org.telvinia.megaclock.service.MegaClockService;
import org.telvinia.megaclock.service.utils.ButtonRemapService;

/**
 * What the screenshot and memory items of the clock's apps menu run with: the service (d) and
 * whether the accessibility service can take the screenshot by its global action (b_2).
 */
public final class km {
    public final Object d;
    public final boolean b_2;

    public km(MegaClockService service) {
        this.d = service;
        // Read once here: a remap service that starts or stops later does not change b_2. The
        // screenshot global action exists from API 30 (R).
        this.b_2 = ButtonRemapService.instance != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
