package androidx.annotation;

import android.view.View;
import android.widget.ProgressBar;

import org.telvinia.megaclock.activity.ActivityHelp;

/**
 * The help screen's download bar for each DownloadManager status that the poll in
 * ClockTaskRunnable task 6 reports: pending spins, running and paused show the percent,
 * successful hides the bar.
 */
public final class DownloadStatusUpdater implements Runnable {
    /**
     * The values are DownloadManager's STATUS_ constants (pending 1, running 2, paused 4,
     * successful 8), so they must match the status column the poll reads.
     */
    public static final DownloadStatusUpdater onPending = new DownloadStatusUpdater(1);
    public static final DownloadStatusUpdater onRunning = new DownloadStatusUpdater(2);
    public static final DownloadStatusUpdater onPaused = new DownloadStatusUpdater(4);
    public static final DownloadStatusUpdater onSuccessful = new DownloadStatusUpdater(8);

    // DownloadManager status value
    public final int status;

    public DownloadStatusUpdater(int status) {
        this.status = status;
    }

    @Override
    public final void run() {
        // Null while the help screen is not shown; the update is then dropped.
        ProgressBar bar = ActivityHelp.downloadProgress;
        if (bar == null) return;
        switch (this.status) {
            case 8:
                bar.setVisibility(View.GONE);
                return;
            case 1:
                bar.setVisibility(View.VISIBLE);
                bar.setIndeterminate(true);
                return;
            // Running, paused and any other value land here, and switch the bar back to percent
            // mode.
            default:
                bar.setVisibility(View.VISIBLE);
                bar.setIndeterminate(false);
        }
    }
}
