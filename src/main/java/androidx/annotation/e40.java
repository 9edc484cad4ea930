package androidx.annotation;

import android.view.View;

import org.telvinia.megaclock.service.MegaClockService;

/**
 * A tap on the popup toast of the clock service closes it.
 */
public final class e40 implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        if (MegaClockService.toastPopup != null) {
            // Focus is dropped before dismissing. The field is cleared, so a later tap finds
            // nothing to close.
            MegaClockService.toastPopup.setFocusable(false);
            MegaClockService.toastPopup.dismiss();
            MegaClockService.toastPopup = null;
        }
    }
}
