package androidx.annotation;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Connection listener of a PurchaseVerifier's billing client. The setup answer goes to
 * TaggedHolder.onPlaybackEvent, which tells the verifier's callback when the store is ready.
 */
public final class BillingConnectionListener implements BillingClientStateListener {
    public final PurchaseVerifier verifier;

    public BillingConnectionListener(PurchaseVerifier verifier) {
        this.verifier = verifier;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // 0 is BillingResponseCode.OK; without a store the answer is BILLING_UNAVAILABLE (3).
        PurchaseVerifier.billingReady = billingResult.getResponseCode() == 0;
        // billingReady is set before the answer is handed on, so anything run from onPlaybackEvent
        // already reads the new state.
        new TaggedHolder(null, this.verifier, 8).onPlaybackEvent(billingResult);
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // A lost connection marks billing not ready until the next successful setup.
        PurchaseVerifier.billingReady = false;
    }
}
