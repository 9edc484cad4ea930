/*
 * Binder interface that reports playback state changes and session destruction. Both calls declare
 * RemoteException, as calls across process boundaries can fail.
 */
package androidx.annotation;

import android.os.IInterface;
import android.os.RemoteException;
import android.support.v4.media.session.PlaybackStateCompat;

public interface MediaControllerCallback extends IInterface {
    void onPlaybackStateChanged(PlaybackStateCompat state) throws RemoteException;
    void onSessionDestroyed() throws RemoteException;
}
