/*
 * Serves several buttons on the donate screen, with actionId choosing the action: 0 requests
 * storage and account permissions, 1 starts a purchase, and any other id opens the
 * billing-unavailable help section. Every branch first clears focus from the static donateButton.
 */
package androidx.annotation;

import android.view.View;

import androidx.core.app.ActivityCompat;

import org.telvinia.megaclock.activity.ActivityDonate;

public final class DonateClickListener implements View.OnClickListener {

   public final int actionId;
   public final ActivityDonate activity;

    @Override
    public final void onClick(View view) {
        switch (actionId) {
          default:
            if (ActivityDonate.donateButton.isFocused()) {
               ActivityDonate.donateButton.clearFocus();
            }

            activity.openHelpAnchor("#billing_service_unavailable");
            return;
          case 0:
                if (ActivityDonate.donateButton.isFocused()) {
                    ActivityDonate.donateButton.clearFocus();
                }

                // The request code 124 is handed back to the activity's permission-result
                // callback, where the answer is told apart from other requests.
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.GET_ACCOUNTS"}, 124);
                return;
          case 1:
            if (ActivityDonate.donateButton.isFocused()) {
               ActivityDonate.donateButton.clearFocus();
            }

            activity.startPurchase();
            return;
        }

    }

    public DonateClickListener(final ActivityDonate activity, final int actionId) {

        this.actionId = actionId;
        this.activity = activity;
    }
}
