package androidx.annotation;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.utils.ButtonRemapService;

/**
 * Posted to the main thread by ButtonRemapService.refreshOnMainThread: the main screen's remap
 * switch follows whether the accessibility service is enabled.
 */
public final class am implements Runnable {
    public final int b;

    public am(int kind) {
        this.b = kind;
    }

    @Override
    public final void run() {
        // The setting is read when this runs on the main thread, not when it was posted. b does
        // not change the outcome.
        ActivityMain.updateRotationSwitch(ButtonRemapService.isEnabledInSettings());
    }
}
