package androidx.annotation;

import java.util.HashMap;
import java.util.List;

/**
 * Listener of a PurchaseVerifier: the billing client is connected, the SKU details arrived (keyed by
 * SKU), and purchases came back from the store with their signatures verified.
 */
public interface PurchaseCallback {
    /**
     * Called once the billing client is connected; the SKU and purchase calls follow it.
     */
    void onBillingReady();

    void onSkuDetails(HashMap skuDetails);

    void onPurchasesUpdated(List purchases);
}
