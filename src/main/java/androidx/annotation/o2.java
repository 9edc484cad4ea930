package androidx.annotation;

import androidx.core.app.ActivityCompat;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.broadcast.ReceiverTasker;

/**
 * Menu work posted by n2 on the UI thread. Kind 0 folds back the app bar that d3 action 13
 * expanded; kind 1 restores the settings from the backup file.
 */
public final class o2 implements Runnable {
    public final int b;
    public final n2 a;

    public o2(n2 menu, int kind) {
        this.b = kind;
        this.a = menu;
    }

    @Override
    public final void run() {
        ActivityMain activity = this.a.activity;
        switch (this.b) {
            case 0:
                ActivityMain.alarmEnabled = false;
                ActivityMain.collapseAppBar();
                return;
            // Any kind other than 0 takes this branch, not only 1.
            default:
                // importSettings commits the file into "common_prefs" and leaves skipPreferenceSave
                // set, so the reload below cannot write the old screen values back over it;
                // ActivityTask 4 then clears the locks and restarts the clock with the new
                // settings, and the screen is recreated to show them, as after a reset (n2). A
                // file that cannot be read changes nothing.
                if (ActivityMain.settingsFile != null && ReceiverTasker.importSettings(activity, ActivityMain.settingsFile.getPath())) {
                    activity.loadSettings(activity);
                    new ActivityTask(activity, 4).run();
                    // Recreated last, after the clock has been restarted with the imported values.
                    ActivityCompat.recreate(activity);
                } else {
                    new ActivityTask(activity, 5).run();
                    new ActivityTask(activity, 6).run();
                }
        }
    }
}
