package androidx.annotation;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Posts a single notification under a fixed id of 900, either directly or through a side channel.
 */
public final class NotificationSender {
    public final Context context;
    public final NotificationManager notificationManager;

    public NotificationSender(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService("notification");
    }

    public final void postNotification(Notification notification) {
        // NotificationManagerCompat hands a notification that asks for the side channel to it and
        // cancels any copy already posted under id 900; any other is posted directly.
        NotificationManagerCompat.from(this.context).notify(null, 900, notification);
    }

    public final void cancelNotification() {
        this.notificationManager.cancel(null, 900);
    }
}
