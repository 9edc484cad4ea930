package androidx.annotation;

import android.content.Context;

import com.stringcare.library.SC;

import org.telvinia.megaclock.R;
import org.telvinia.megaclock.activity.ActivityDonate;

/**
 * Answer of a PurchaseCheckTask for the TaggedHolder that started it (primary: context, secondary:
 * the donate screen). A valid licence counts as the owned SKU; otherwise the screen shows that
 * nothing is paid.
 */
public final class PurchaseCheckCallback {
    public final TaggedHolder holder;

    public PurchaseCheckCallback(TaggedHolder holder) {
        this.holder = holder;
    }

    public final void onChecked(boolean licensed) {
        // Throws ClassCastException unless the holder's secondary is the donate screen.
        ActivityDonate activity = (ActivityDonate) this.holder.secondary;
        // Set before the screen is updated, so every later check sees the answer.
        NetworkAvailability.checkRequired = !licensed;
        if (licensed) {
            activity.statusText.setText(SC.b(activity.getResources().getString(2131952031)));
            ActivityDonate.updateDonationState((Context) this.holder.primary, activity.donationLevel, 0);
        } else {
            activity.statusText.setText(R.string.donate_not_purchased);
        }
    }
}
