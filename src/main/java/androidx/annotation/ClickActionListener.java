package androidx.annotation;

import android.view.View;

import org.telvinia.megaclock.activity.ActivityMain;

/**
 * Click listener that dismisses the main snackbar and, in mode 0, opens the RAM threshold entry.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final StartupCheckTask owner;
    public final int mode;

    public ClickActionListener(StartupCheckTask owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Both modes dismiss the snackbar the same way; only mode 0 then navigates to the RAM
        // threshold entry.
        switch (mode) {
            case 0: ActivityMain.snackbar.dismiss();
                owner.host.activity.openHelp("#min_threshold_ram");
                break;
            default: ActivityMain.snackbar.dismiss(); break;

        }
    }

}
