package androidx.annotation;

import android.content.Context;

/**
 * Shows the outcome of the update check: the status-bar notification, which offers the update
 * while ReceiverAppRestory.dialogShown is set, is refreshed once the clock's receiver holds a
 * context.
 */
public final class MultiResultCollector {

    public static void finish() {
        // Null until the receiver has run; the notification then stays as it was.
        Context context = MegaClockReceiver.appContext;
        if (context != null) {
            NotificationHelper.refreshNotification(context);
        }
    }
}
