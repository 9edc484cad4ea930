/*
 * Bound to one ClockGlyphView; every intent it receives, whatever its action, makes the view call
 * refresh and then invalidate. Where it is registered decides which broadcasts reach it.
 */
package androidx.annotation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Refreshes and redraws the host view whenever a broadcast arrives. */
public final class RefreshReceiver extends BroadcastReceiver {

    public final ClockGlyphView host;

    public RefreshReceiver(ClockGlyphView host) {
        super();
        this.host = host;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        intent.getAction();
        host.refresh();
        host.invalidate();
    }
}
