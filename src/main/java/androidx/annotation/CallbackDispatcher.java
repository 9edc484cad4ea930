package androidx.annotation;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Billing listener for a PurchaseVerifier. Kind 7 takes the purchases the store reports after a
 * purchase flow; kind 8 takes the answer to a query of owned purchases. In both, only purchases whose
 * signature PurchaseVerifier.verifyPurchase accepts are handed on.
 */
public final class CallbackDispatcher implements PurchasesUpdatedListener, PurchasesResponseListener {
    public final PurchaseVerifier owner;
    /**
     * dispatch treats kinds 7 and 8 the same, so the kind changes nothing there.
     */
    public final int kind;

    public CallbackDispatcher(PurchaseVerifier owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        dispatch(billingResult, purchases);
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        dispatch(billingResult, purchases);
    }

    public final void dispatch(BillingResult billingResult, List<Purchase> purchases) {
        // Any answer other than OK (cancelled, unavailable, error) hands on an empty list.
        ArrayList<Purchase> verified = new ArrayList<>();
        // A null list with OK is treated like an empty one.
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                // Each purchase is checked on its own; one that fails is left out while the others
                // still pass.
                if (this.owner.verifyPurchase(purchase)) {
                    verified.add(purchase);
                }
            }
        }
        // Read once into a local, so a change to the field during the call does not matter; with
        // no callback the list is dropped.
        PurchaseCallback callback = this.owner.callback;
        if (callback != null) {
            // The callback gets a list on every answer, so an empty one can mean a failure as well
            // as no purchases.
            callback.onPurchasesUpdated(verified);
        }
    }
}
