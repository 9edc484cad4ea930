package androidx.annotation;

import android.content.Context;

/**
 * NotificationHelper under the name the older entry points use.
 */
public abstract class g8 extends NotificationHelper {
    /**
     * g and refresh do the same thing: both only refresh the notification.
     */
    public static void g(Context context) {
        refreshNotification(context);
    }

    public static void refresh(Context context) {
        refreshNotification(context);
    }
}
