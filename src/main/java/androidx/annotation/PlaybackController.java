/*
 * Keeps one process-wide media session and audio-focus state in static fields. initialize
 * registers the media-button receiver, builds an active MediaSession with a fixed playback state
 * and then asks for focus; requestFocus takes or returns focus and reports it; release undoes
 * initialize. focusPaused records that focus was taken while no other music played, and
 * stopRunnable is posted on the shared main-thread handler after focus changes when pauseOnFocus
 * is set.
 */
package androidx.annotation;

import org.telvinia.megaclock.R;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import org.telvinia.megaclock.broadcast.ReceiverBootComplete;
import org.telvinia.megaclock.broadcast.ReceiverRemoteControlMedia;
import org.telvinia.megaclock.service.MegaClockService;

public abstract class PlaybackController extends IntentActions {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static boolean focusPaused;
    public static boolean skipMediaSession;
    public static ComponentName mediaButtonReceiver;
    public static PlaybackState playbackState;
    public static MediaSession mediaSession;
    public static AudioManager audioManager;
    public static AudioFocusRequest focusRequest;
    public static AudioFocusListener focusListener;
    public static Runnable stopRunnable;

    /**
     * Abandons by the request object on API 26 and later and by the listener in any case, matching
     * either way requestFocus asked; focusPaused is cleared even when no AudioManager exists.
     */
    public static void abandonFocus() {
        if (audioManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && focusRequest != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
            }
            if (focusListener != null) {
                audioManager.abandonAudioFocus(focusListener);
            }
        }
        focusPaused = false;
    }

    public static void initialize(final Context context) {
        // When set, nothing is created, so requestFocus keeps returning early unless a session
        // already exists.
        if (skipMediaSession) {
            return;
        }
        // The media keys go to the receiver that handles them.
        mediaButtonReceiver = new ComponentName(context.getPackageName(), ReceiverRemoteControlMedia.class.getName());
        final AudioManager audioManager = (AudioManager) context.getSystemService("audio");
        PlaybackController.audioManager = audioManager;
        audioManager.registerMediaButtonEventReceiver(PlaybackController.mediaButtonReceiver);
        new Handler(Looper.getMainLooper()).post(new d60(context, 12));
        PlaybackController.focusListener = new AudioFocusListener(context);
        // The PendingIntent routes media-button broadcasts from the session to the same receiver
        // that was registered with the AudioManager.
        final Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
        intent.setComponent(PlaybackController.mediaButtonReceiver);
        final PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, 301989888);
        PlaybackController.mediaSession = new MediaSession(context, "MC");
        PlaybackController.mediaSession.setMediaButtonReceiver(broadcast);
        final long supportedActions = 639L;
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        PlaybackController.playbackState = new PlaybackState.Builder().setActions(supportedActions).setState(3, 0L, 0.0f, elapsedRealtime).build();
        PlaybackController.mediaSession.setCallback(new MediaButtonCallback(context, 2));
        PlaybackController.mediaSession.setPlaybackState(PlaybackController.playbackState);
        PlaybackController.mediaSession.setActive(true);
        // Focus is requested last, once the session and its state exist, as requestFocus returns
        // early without them; "Auto gains audio focus" decides whether it is taken at all.
        requestFocus(context, MegaClockService.autoGainAudioFocus, "startMediaSession");
    }

    /**
     * abandonFocus runs first because it needs audioManager, which is nulled just below; the
     * listener is dropped last.
     */
    public static void release() {
        abandonFocus();
        if (PlaybackController.audioManager != null) {
            PlaybackController.audioManager.unregisterMediaButtonEventReceiver(PlaybackController.mediaButtonReceiver);
            PlaybackController.audioManager = null;
        }
        if (PlaybackController.mediaSession != null) {
            PlaybackController.mediaSession.release();
            PlaybackController.mediaSession = null;
        }
        if (PlaybackController.focusListener != null) {
            PlaybackController.focusListener = null;
        }
    }

    public static void requestFocus(final Context context, final Boolean request, final String source) {
        // Without both a session and an AudioManager the call does nothing, as before initialize
        // or after release.
        if (PlaybackController.mediaSession != null && PlaybackController.audioManager != null) {
            if (request) {
                // Right after boot with other music already playing, the boot flag is consumed and
                // the request is passed to a runnable posted 500 ms later instead of being made
                // now.
                if (ReceiverBootComplete.bootPending && PlaybackController.audioManager.isMusicActive()) {
                    ReceiverBootComplete.bootPending = false;
                    PlaybackController.focusPaused = false;
                    new Handler(Looper.getMainLooper()).postDelayed(new MultiTaskRunnable(source, context, 20, null), 500L);
                    return;
                }
                // Focus was already taken from idle audio; going on would replay the silent track
                // and the notice.
                if (PlaybackController.focusPaused) {
                    return;
                }
                int requestAudioFocus;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    final AudioAttributes build = new AudioAttributes.Builder().setUsage(1).setContentType(2).build();
                    // The request is kept in focusRequest so abandonFocus can later give up this
                    // same request.
                    final AudioFocusRequest renewFocus = PlaybackController.focusRequest = new AudioFocusRequest.Builder(1).setFocusGain(1).setAudioAttributes(build).setAcceptsDelayedFocusGain(false).setWillPauseWhenDucked(false).setOnAudioFocusChangeListener(PlaybackController.focusListener).build();
                    requestAudioFocus = PlaybackController.audioManager.requestAudioFocus(renewFocus);
                }
                else {
                    requestAudioFocus = PlaybackController.audioManager.requestAudioFocus(PlaybackController.focusListener, 3, 1);
                }
                // Any result other than 1 ends the call without touching focusPaused.
                if (requestAudioFocus != 1) {
                    return;
                }
                // Other music is playing: focus is held but focusPaused stays false, the stop
                // runnable follows one second later with pauseOnFocus, and a busy toast shows only
                // when both the toast and notify options are on.
                if (PlaybackController.audioManager.isMusicActive()) {
                    PlaybackController.focusPaused = false;
                    if (MegaClockService.pauseOnFocus) {
                        PlaybackController.handler.postDelayed(PlaybackController.stopRunnable, 1000L);
                    }
                    if (MegaClockService.toastOnFocus && MegaClockService.notifyAudioFocus) {
                        Toast.makeText(context, context.getString(R.string.audio_focus_busy), 0).show();
                    }
                }
                else {
                    // Marking focusPaused and cancelling any pending stop keeps a stop scheduled
                    // earlier from undoing this take.
                    PlaybackController.focusPaused = true;
                    PlaybackController.handler.removeCallbacks(PlaybackController.stopRunnable);
                    // Briefly play a silent track so that this app becomes the active media session.
                    AudioTrack track;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Both branches use 48000 Hz and the minimum buffer size for the same
                        // format, then play, stop and release at once, so no track outlives this
                        // call.
                        track = new AudioTrack(new AudioAttributes.Builder().setUsage(1).setContentType(2).build(), new AudioFormat.Builder().setChannelMask(12).setSampleRate(48000).setEncoding(2).build(), AudioTrack.getMinBufferSize(48000, 12, 2), 1, 0);
                    }
                    else {
                        track = new AudioTrack(3, 48000, 12, 2, AudioTrack.getMinBufferSize(48000, 12, 2), 1);
                    }
                    track.play();
                    track.stop();
                    track.release();
                    // Notice: a toast when toastOnFocus is set, otherwise a 2500 ms popup, and
                    // none at all when notifyAudioFocus is off.
                    if (!MegaClockService.notifyAudioFocus) {
                        return;
                    }
                    if (MegaClockService.toastOnFocus) {
                        Toast.makeText(context, context.getString(R.string.audio_focus_taken), 0).show();
                        return;
                    }
                    MegaClockService.showPopup(context, context.getString(R.string.audio_focus_taken), 2500, true);
                }
            }
            else {
                // Returning focus only acts if an earlier request took it from idle audio;
                // otherwise the call ends here.
                if (!PlaybackController.focusPaused) {
                    return;
                }
                PlaybackController.focusPaused = false;
                // Without pauseOnFocus the flag clears but focus stays held; with it, focus is
                // abandoned and stopRunnable runs a second later.
                if (MegaClockService.pauseOnFocus) {
                    abandonFocus();
                    PlaybackController.handler.postDelayed(PlaybackController.stopRunnable, 1000L);
                }
                if (!MegaClockService.notifyAudioFocus) {
                    return;
                }
                if (MegaClockService.toastOnFocus) {
                    Toast.makeText(context, context.getString(R.string.audio_focus_released), 0).show();
                    return;
                }
                MegaClockService.showPopup(context, context.getString(R.string.audio_focus_released), 2500, true);
            }
        }
    }

    static {
        new Handler(Looper.getMainLooper());
    }
}
