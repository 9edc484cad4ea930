/*
 * A session callback stub, created with the value 1, whose only real work is putting the platform
 * DecoratedCustomViewStyle on a notification builder. Its clear, finish and restore hooks do
 * nothing.
 */
package androidx.annotation;

import android.app.Notification;

public final class DecoratedCustomViewStyleCompat extends SessionCallbackStub {

    public DecoratedCustomViewStyleCompat() {
        super(1);
    }

    @Override
    public final void onClear() {

    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final void onRestore() {

    }

    @Override
    public final String getStyleName() {
        // Returns the AndroidX DecoratedCustomViewStyle class name as a plain string.
        return "androidx.core.app.NotificationCompat$DecoratedCustomViewStyle";
    }

    @Override
    public final void applyStyle(PlaceholderMarker b) {
        // The argument must be a NotificationBuilderHolder, or this cast throws
        // ClassCastException.
        NotificationBuilderHolder replica = (NotificationBuilderHolder) b;
        Notification.Builder builder = replica.builder;
        Notification.DecoratedCustomViewStyle style = new Notification.DecoratedCustomViewStyle();
        builder.setStyle(style);
    }
}
