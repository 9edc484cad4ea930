package androidx.annotation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import org.telvinia.megaclock.service.MegaClockService;

/**
 * HDMI plug receiver of the clock service: a display plugged in or out changes the screen size,
 * so the clock is laid out again for the new display.
 */
public final class y90 extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The sticky broadcast delivered when the receiver registers is skipped, so only a real
        // plug change lays out the clock again.
        if (!AudioManager.ACTION_HDMI_AUDIO_PLUG.equals(intent.getAction()) || isInitialStickyBroadcast()) {
            return;
        }
        // Metrics and the maximum font size are updated before the show start, which builds the
        // clock with them.
        MegaClockService.updateDisplayMetrics();
        MegaClockService.updateMaxFontSize(context);
        try {
            context.startService(new Intent(context, MegaClockService.class).setAction(MegaClockService.showAction));
        } catch (Exception e) {
        }
    }
}
