package androidx.annotation;

import androidx.appcompat.widget.PopupMenu;

import org.telvinia.megaclock.service.MegaClockService;

/**
 * Closing the apps menu of the clock: the menu counts as closed, the clock gets back the position
 * the menu had shifted, and a paused flash cycle goes on.
 */
public final class i40 implements PopupMenu.OnDismissListener {
    public final MegaClockService service;

    public i40(MegaClockService service) {
        this.service = service;
    }

    @Override
    public final void onDismiss(PopupMenu menu) {
        MegaClockService.menuShown = false;
        if (MegaClockService.overlayParams != null) {
            // bw.E is the clock's saved horizontal position, which the open menu had moved the
            // window off.
            MegaClockService.overlayParams.x = bw.E;
        }
        if (MegaClockService.hasPendingHide) {
            // The timer restarts only when a hide was pending while the menu was open.
            service.showWithTimer();
        }
    }
}
