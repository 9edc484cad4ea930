package androidx.annotation;

import android.accessibilityservice.AccessibilityService;
import android.os.Build;

import org.telvinia.megaclock.service.MegaClockService;
import org.telvinia.megaclock.service.utils.ButtonRemapService;

/**
 * The delayed actions of ButtonRemapService. 1: Back closes the screenshot editor ("Cancel edit
 * screenshot"). Primary (show-menu) key: 2 single press opens or closes the clock's menu, 3 long
 * press shows or hides the clock. Secondary (screenshot) key: 4 double press opens the menu, 5
 * single press takes a screenshot, 6 long press starts moving the clock by keys. 7, 8: the remap
 * service was turned on or off, so a shown clock is restarted to rebuild its menu.
 */
public final class rc implements Runnable {
    public final int b;
    public final ButtonRemapService a;

    public rc(ButtonRemapService service, int kind) {
        this.b = kind;
        this.a = service;
    }

    @Override
    public final void run() {
        ButtonRemapService service = this.a;
        switch (this.b) {
            case 1:
                service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
                return;
            case 2:
            case 4:
                MegaClockService.toggleMenu(service);
                return;
            case 3:
                // A long press is no single press.
                service.handler.removeCallbacksAndMessages(null);
                MegaClockService.toggleClock(service);
                return;
            case 5:
                // Below API 30 there is no screenshot global action, so the other path takes the
                // screenshot.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // The editor that opens after the screenshot is closed again when the user
                    // wants ("Cancel edit screenshot"); the root path sends its own Back.
                    ButtonRemapService.awaitingWindowChange = true;
                    service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT);
                } else {
                    ServiceUtils.takeScreenshot();
                }
                return;
            case 6:
                // As for the long press in case 3, pending single- and double-press actions are
                // dropped.
                service.handler.removeCallbacksAndMessages(null);
                MegaClockService.moveMode = true;
                // Moved by keys, the clock may go as far as the screen's edge, as a drag may.
                if (bw.a_6 != null) {
                    // Example: a 1080 px wide screen and a 300 px wide clock give maxOffsetX 780.
                    // widgetWidth is stored along the way.
                    MegaClockService.maxOffsetX = MegaClockService.displayWidth - (MegaClockService.widgetWidth = bw.a_6.getWidth());
                    MegaClockService.maxOffsetY = MegaClockService.displayHeight - bw.a_6.getHeight();
                }
                // Removed before posting, so repeated long presses never start a second move-mode
                // loop.
                MegaClockService.moveHandler.removeCallbacks(MegaClockService.moveModeRunnable);
                MegaClockService.moveHandler.post(MegaClockService.moveModeRunnable);
                MegaClockService.startMoveModeTimer(service, 10);
                return;
            // Any kind other than 1 to 6 lands here, not only 7 and 8.
            default:
                // clockVisible is a Boolean that can be null; this test counts null as not shown.
                if (Boolean.TRUE.equals(MegaClockService.clockVisible)) {
                    service.restartMegaClockService();
                }
        }
    }
}
