/*
 * Handles a click from the main activity's view holder by branching on the action id fixed at
 * construction. Id 0 opens the help page at the demo bonus anchor. Every other id, including
 * negative ones, sets MegaClockService.donateRequested and then starts the donate activity.
 */
package androidx.annotation;

import android.content.Intent;
import android.view.View;

import org.telvinia.megaclock.activity.ActivityDonate;
import org.telvinia.megaclock.service.MegaClockService;

public final class ActionClickListener implements View.OnClickListener {
    public final int actionId;

    public final ActivityMainViewHolder holder;

    public ActionClickListener(ActivityMainViewHolder activityMainViewHolder, int i) {
        this.actionId = i;
        this.holder = activityMainViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.actionId) {
            case 0:
                this.holder.activity.openHelp("#demo_bonus");
                break;
            default:
                MegaClockService.donateRequested = true;
                this.holder.activity.startActivity(new Intent(this.holder.activity, ActivityDonate.class));
                break;
        }
    }
}
