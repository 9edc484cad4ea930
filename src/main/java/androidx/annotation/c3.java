package androidx.annotation;

import android.widget.ProgressBar;

/**
 * Posted to the UI thread by the download poll of d3 action 0 for DownloadManager's states:
 * kind 1 (pending) spins the download bar, kind 2 (running) and kind 0 (paused) show the percent.
 */
public final class c3 implements Runnable {
    public final int b;
    public final d3 a;

    public c3(d3 poll, int kind) {
        this.b = kind;
        this.a = poll;
    }

    @Override
    public final void run() {
        ProgressBar bar = this.a.activity.downloadProgressBar;
        if (bar != null) {
            // Only kind 1 spins the bar; kinds 0 and 2 turn spinning off, so the percent from f2
            // shows.
            bar.setIndeterminate(this.b == 1);
        }
    }
}
