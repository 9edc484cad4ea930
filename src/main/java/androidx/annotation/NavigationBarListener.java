/*
 * Runs on every global layout pass and decides whether the clock service should run. It compares
 * the screen height with the overlay view's height, taken alone or plus the system navigation bar
 * height. It starts the service only when the "Show clock" pref and the hide-clock setting are
 * both off, the overlay spans the screen, and MegaClockService.orientation is 1 or 2 while bw.G_2
 * holds a different value. Otherwise it stops the service. Results go into static fields on
 * ReceiverSettings and MegaClockService.
 */
package androidx.annotation;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import org.telvinia.megaclock.service.MegaClockService;

public final class NavigationBarListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Context context;

    public NavigationBarListener(Context context) {
        this.context = context;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        // While StringUtils2.skipLayout is set, layout passes change nothing.
        if (StringUtils2.skipLayout) {
            return;
        }
        Context context = this.context;
        // The window manager is fetched once and cached statically for later passes.
        if (ReceiverSettings.windowManager == null) {
            ReceiverSettings.windowManager = (WindowManager) context.getSystemService("window");
        }
        Point size = new Point();
        Display defaultDisplay = ReceiverSettings.windowManager.getDefaultDisplay();
        // From API 26 the real display size is used, and a DelayedTask(10) is posted to the
        // overlay view's message queue.
        if (Build.VERSION.SDK_INT >= 26) {
            defaultDisplay.getRealSize(size);
            if (ReceiverSettings.overlayView != null) {
                ReceiverSettings.overlayView.post(new DelayedTask(10));
            }
        } else {
            defaultDisplay.getSize(size);
        }
        ReceiverSettings.screenHeight = size.y;
        Context context2 = this.context;
        int orientation = MegaClockService.orientation;
        Resources resources = context2.getResources();
        int dimensionPixelSize = 0;
        // Orientation 1 selects the portrait dimen name. If the lookup throws, the bar height
        // stays 0, so both comparisons below use the bare overlay height.
        try {
            dimensionPixelSize = resources.getDimensionPixelSize(resources.getIdentifier(orientation == 1 ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android"));
        } catch (Exception ignored) {
        }
        int height = ReceiverSettings.overlayView.getHeight() + dimensionPixelSize;
        boolean z = this.context.getSharedPreferences("common_prefs", 0).getBoolean("Show clock", true);
        boolean z2 = LocalSettings.getInstance(this.context).getBoolean(IntentActions.keyHideClock, false);
        // Starts as whether bw.a_6 is attached to a window; both branches below overwrite it.
        MegaClockService.overlayActive = bw.a_6 != null && bw.a_6.isAttachedToWindow();
        // Example: screen height 2340, overlay 2214 and bar 126 give height 2340, so the
        // full-screen test passes through the second comparison.
        if (!(z2 || z) && (ReceiverSettings.screenHeight == ReceiverSettings.overlayView.getHeight() || ReceiverSettings.screenHeight == height) && ((MegaClockService.orientation == 1 && bw.G_2 != 1) || (MegaClockService.orientation == 2 && bw.G_2 != 2))) {
            ReceiverSettings.clockVisible = true;
            IntentActions.startService(this.context, new Intent(this.context, MegaClockService.class).setAction(IntentActions.actionStart));
            MegaClockService.overlayActive = true;
            return;
        }
        // Any failed condition clears clockVisible and overlayActive and sends the stop action.
        ReceiverSettings.clockVisible = false;
        IntentActions.startService(this.context, new Intent(this.context, MegaClockService.class).setAction(IntentActions.actionStop));
        MegaClockService.overlayActive = false;
    }
}
