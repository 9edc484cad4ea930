package androidx.annotation;

import android.view.View;

import java.util.Locale;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * Small main-thread jobs of the clock service, chosen by kind: 5 redraws the clock text, 6 shows
 * the held exchange-rate text again, 7 blinks the clock while move mode is on, 8 closes the popup
 * toast, 9 copies the clock position into the offset fields of the settings screen.
 */
public final class nu0 implements Runnable {
    public final int kind;

    public nu0(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5:
                // Each kind checks its views first, since the clock may not be shown when the job
                // runs.
                if (bw.a_6 != null) {
                    ClockFormatter.updateClock(bw.a_6.getContext());
                }
                return;
            case 6:
                if (bw.exchangeIndicatorView != null) {
                    bw.exchangeIndicatorView.setText(MegaClockService.rateText);
                }
                return;
            case 7: {
                View root = bw.a_6;
                // Turning move mode off stops the cycle at its next step, at whatever alpha it had
                // reached.
                if (root == null || !MegaClockService.moveMode) {
                    return;
                }
                // Switches between full and 0.3 alpha every 500 ms; each 400 ms fade ends before
                // the next step.
                root.animate().alpha(root.getAlpha() < 1.0F ? 1.0F : 0.3F).setDuration(400).start();
                MegaClockService.moveHandler.postDelayed(this, 500L);
                return;
            }
            case 8:
                try {
                    // If dismiss throws, the field keeps the popup, because it is cleared only
                    // after a dismiss that returns.
                    if (MegaClockService.toastPopup != null) {
                        MegaClockService.toastPopup.setFocusable(false);
                        MegaClockService.toastPopup.dismiss();
                        MegaClockService.toastPopup = null;
                    }
                } catch (Exception e) {
                }
                return;
            default:
                try {
                    // Locale.US keeps the digits ASCII on every device locale; the catch also
                    // covers inputs that are null when the settings screen is not open.
                    ActivityMain.horizontalOffsetInput.setText(String.format(Locale.US, "%d", bw.E));
                    ActivityMain.verticalOffsetInput.setText(String.format(Locale.US, "%d", bw.F));
                } catch (Exception e) {
                }
        }
    }
}
