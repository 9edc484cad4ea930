package androidx.annotation;

import org.telvinia.megaclock.activity.ActivityHelp;

/**
 * DownloadReceiver (mode 1, the help screen's downloads) under the name ActivityHelp uses.
 */
public final class j8 extends DownloadReceiver {
    /**
     * Passes the help screen on as the receiver's owner.
     */
    public j8(ActivityHelp owner) {
        super(owner);
    }
}
