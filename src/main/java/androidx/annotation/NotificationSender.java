/*
 * Posts or cancels the app's notification under the fixed id 900 with a null tag, through the
 * NotificationManager obtained at construction. When the notification's extras set
 * android.support.useSideChannel, it is sent through NotificationManagerCompat and the direct
 * system entry with that id is cancelled. Otherwise it is posted directly.
 */
package androidx.annotation;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.BaseBundle;

import java.util.HashSet;

import androidx.core.app.NotificationManagerCompat;

public final class NotificationSender {
    public static final Object sSideChannelLock = new Object();
    public static HashSet sEnabledPackages = new HashSet();
    public static final Object sLock = new Object();
    public final Context context;
    public final NotificationManager notificationManager;
    public static String sSideChannelPackage;

    public NotificationSender(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService("notification");
    }

    public final void postNotification(Notification notification) {
        BaseBundle extras = notification.extras;
        // Null extras count as no side channel, so a notification without extras takes the direct
        // path.
        boolean useSideChannel = (extras != null) && extras.getBoolean("android.support.useSideChannel");

        if (useSideChannel) {
            // NotificationManagerCompat hands it to the side channel.
            NotificationManagerCompat.from(this.context).notify(null, 900, notification);
            this.notificationManager.cancel(null, 900);
        } else {
            this.notificationManager.notify(null, 900, notification);
        }
    }

    public final void cancelNotification() {
        // Cancels with the same null tag and id 900 used for posting, and that pair is what
        // identifies the notification.
        this.notificationManager.cancel(null, 900);
    }
}
