package androidx.annotation;

import android.widget.ProgressBar;

/**
 * Posted to the UI thread by the download poll of d3 action 0 with the percent done; kind 1 is
 * the main screen's download bar.
 */
public final class f2 implements Runnable {
    public final d3 a;
    public final int progress;
    public final int b;

    public f2(d3 poll, int progress, int kind) {
        this.a = poll;
        this.progress = progress;
        this.b = kind;
    }

    @Override
    public final void run() {
        ProgressBar bar = this.a.activity.downloadProgressBar;
        if (bar != null) {
            // The value is passed as is; ProgressBar clamps it to 0..max, where max is 100 unless
            // changed.
            bar.setProgress(this.progress);
        }
    }
}
