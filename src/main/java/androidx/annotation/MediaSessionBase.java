/*
 * An abstract media-session base that holds shared playback state: type, audio manager, remote
 * callbacks, metadata, playback state, a controller stub, lock, package name, active flag and
 * volume settings. Subclasses provide command dispatch and controller-info handling.
 */
package androidx.annotation;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

public abstract class MediaSessionBase implements SessionCallback {
    public int playbackType;
    public AudioManager audioManager;
    public RemoteCallbackList callbacks;
    public MediaMetadataCompat metadata;
    public PlaybackStateCompat playbackState;
    /**
     * Volatile, so a stub set on one thread is seen by others without holding the lock.
     */
    public volatile SessionCallbackStub controllerStub;
    public Object lock;
    public String packageName;
    public boolean active;
    public int volumeType;
    public String tag;
    public int maxVolume;
    
    public abstract void dispatchCommand( int arg1, int arg2, int arg3, Object arg4, Bundle arg5 );
    
    @Override
    public abstract void setControllerInfo(ControllerInfo controller);
}
