/*
 * Contract for a media session backend. It covers activation, the playback state, the session
 * token, controller info, the session activity intent, and a callback stub delivered on a given
 * Handler.
 */
package androidx.annotation;

import android.app.PendingIntent;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.support.v4.media.session.PlaybackStateCompat;

public interface SessionCallback {
    void activate();

    void deactivate();

    ControllerInfo getController();

    PlaybackStateCompat getPlaybackState();

    MediaSessionCompat$Token getSessionToken();

    boolean isActive();

    void setCallback(SessionCallbackStub sessionCallbackStub, Handler handler);

    void setController(ControllerInfo controllerInfo);

    void setPlaybackState(PlaybackStateCompat playbackStateCompat);

    void setSessionActivity(PendingIntent pendingIntent);

    void stop();
}
