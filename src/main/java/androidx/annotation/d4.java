/*
 * Dialog dismiss listener that shows the battery warning text picked by bw.batteryWarningType,
 * resetting an out-of-range index to 0. It reschedules through MegaClockReceiver when the type is
 * above 0, then saves settings, clears the service's pending and dialog flags and restarts the
 * clock service.
 */
package androidx.annotation;

import android.content.Context;
import android.content.DialogInterface;

import org.telvinia.megaclock.R;
import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

public final class d4 implements DialogInterface.OnDismissListener {

    public final Context context;
    public final ActivityMain activity;

    public d4(ActivityMain activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {

        dialogInterface.cancel();
        String[] batteryWarnings = activity.getResources().getStringArray(R.array.battery_warning_texts);

        // For example, with three texts a stored type of 5 exceeds index 2 and is reset to 0,
        // which also means nothing is scheduled below.
        if (bw.batteryWarningType > batteryWarnings.length -1) {
            bw.batteryWarningType = 0;
        }

        activity.batteryWarningText.setText(batteryWarnings[bw.batteryWarningType]);
        ActivityMain.requestFocusIfNeeded();
        MegaClockService.pendingSelection = false;
        // Type 0 schedules nothing; any higher type schedules the warning through MegaClockReceiver.
        if (bw.batteryWarningType > 0) {
            MegaClockReceiver.updateSchedule(context);
        }

        activity.saveSettings();
        MegaClockService.refreshPending = false;
        MegaClockService.dialogOpen = false;
        activity.startClockService();
    }
}
