package androidx.annotation;

import android.content.Context;

/**
 * Asks for the audio focus again, after PlaybackController put the request off because other
 * audio was playing right after boot.
 */
public final class MultiTaskRunnable implements Runnable {
    public final String source;
    public final Context context;
    public final int kind;

    /**
     * The last argument is not kept.
     */
    public MultiTaskRunnable(String source, Context context, int kind, Object unused) {
        this.source = source;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The source and context are the ones given when the retry was posted.
        PlaybackController.requestFocus(this.context, Boolean.TRUE, this.source);
    }
}
