package androidx.annotation;

import android.widget.ProgressBar;

import org.telvinia.megaclock.activity.ActivityHelp;

/**
 * Posted to the UI thread by a download poll (ClockTaskRunnable task 6) with the percent done;
 * kind 0 moves the help screen's download bar.
 */
public final class ProgressUpdateTask implements Runnable {
    public final Object source;
    public final int progress;
    public final int kind;

    public ProgressUpdateTask(Object source, int progress, int kind) {
        this.source = source;
        this.progress = progress;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ProgressBar bar = ActivityHelp.downloadProgress;
        if (bar != null) {
            // With the default maximum of 100, progress is the percent done.
            bar.setProgress(this.progress);
        }
    }
}
