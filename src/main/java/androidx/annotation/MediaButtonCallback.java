package androidx.annotation;

import android.content.Context;
import android.content.Intent;
import android.media.session.MediaSession;

import org.telvinia.megaclock.broadcast.ReceiverRemoteControlMedia;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * Callback of the clock's media session: a media key that reaches the session is handled as the
 * media-button receiver handles it; a key it does not use goes the default way.
 */
public final class MediaButtonCallback extends MediaSession.Callback {
    public final Context context;
    public final int kind;

    public MediaButtonCallback(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final boolean onMediaButtonEvent(Intent mediaButtonIntent) {
        // Returning true consumes the key; with media buttons turned off, or a key the receiver
        // declines, the system's default handling runs.
        if (MegaClockService.mediaButtonsEnabled && ReceiverRemoteControlMedia.handleMediaButton(this.context, mediaButtonIntent)) {
            return true;
        }
        return super.onMediaButtonEvent(mediaButtonIntent);
    }
}
