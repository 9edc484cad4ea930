package androidx.annotation;

/**
 * Posted by AudioFocusListener after a change of audio focus: 0 (focus gained) takes the focus as
 * the clock's own, 1 (focus lost) lets it go. requestFocus tells the user when "Notify gaining
 * losing audio focus" is on.
 */
public final class AudioFocusTask implements Runnable {
    public final int b;
    public final AudioFocusListener a;

    public AudioFocusTask(AudioFocusListener listener, int kind) {
        this.b = kind;
        this.a = listener;
    }

    @Override
    public final void run() {
        // Kind 0 takes the focus; every other kind is handled as a loss.
        if (this.b == 0) {
            PlaybackController.requestFocus(this.a.context, Boolean.TRUE, "onAudioFocusGain");
        } else {
            PlaybackController.requestFocus(this.a.context, Boolean.FALSE, "onAudioFocusLoss");
        }
    }
}
