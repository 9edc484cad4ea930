/*
 * Reacts to Android audio focus changes through shared PlaybackController state and delayed
 * main-thread tasks. Losing focus (-1) posts an AudioFocusTask with mode 1 after 200 ms. Regaining
 * focus (1) posts one with mode 0 after 500 ms. A transient gain (2) clears
 * PlaybackController.focusPaused at once, and other values change nothing.
 */
package androidx.annotation;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Kept on the listener, which each posted AudioFocusTask receives.
     */
    public final Context context;

    public AudioFocusListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onAudioFocusChange(int change) {
        switch (change) {
            case -1:
                boolean wasPaused = PlaybackController.focusPaused;
                (new Handler(Looper.getMainLooper())).postDelayed(new AudioFocusTask(this, 1), 200L);
                return;

            case 0:
                wasPaused = PlaybackController.focusPaused;
                return;

            case 1:
                wasPaused = PlaybackController.focusPaused;
                (new Handler(Looper.getMainLooper())).postDelayed(new AudioFocusTask(this, 0), 500L);
                return;

            case 2:
                wasPaused = PlaybackController.focusPaused;
                PlaybackController.focusPaused = false;
                return;

            case 3:
                wasPaused = PlaybackController.focusPaused;
                return;

            default:
        }
    }
}
