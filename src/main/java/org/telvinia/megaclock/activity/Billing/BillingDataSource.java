/*
 * Handles billing callbacks that carry a d7 result whose field a is compared with 0, and keeps a
 * retry loop. Retries go through scheduleRetry, which posts an xa on the shared main-thread
 * handler and doubles retryDelayMillis each time up to a 15 minute cap. A 0 result in c() resets
 * that delay to one second, and purchase lists from j() are filtered in processPurchases.
 */
package org.telvinia.megaclock.activity.Billing;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.b7;
import androidx.annotation.cz;
import androidx.annotation.d00;
import androidx.annotation.d7;
import androidx.annotation.mv;
import androidx.annotation.nn;
import androidx.annotation.xa;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingDataSource implements nn, mv,
        b7, d00 {
    private static final String TAG = "TrivialDrive:BillingDataSource";
    /**
     * Static and bound to the main looper, so every instance posts its retries to the same
     * main-thread queue.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Starts at 0, so a retry scheduled before c() has seen a 0 result is posted immediately, and
     * doubling keeps it at 0 until c() sets it to 1000.
     */
    public long retryDelayMillis = 0;

    @Override
    public void f() {
        scheduleRetry();
    }

    @Override
    public void j(d7 billingResult, List<Purchase> purchases) {
        if (billingResult.a == 0 && purchases != null) {
            processPurchases(purchases, null);
        } else {
            throw null;
        }
    }

    @Override
    public void a(d7 billingResult, List<SkuDetails> skuDetailsList) {
        int responseCode = billingResult.a;
        String debugMessage = billingResult.a_5;
        // Code 0 walks the SKU list, codes -1 through 6 are accepted without logging, and any
        // other code is reported through Log.wtf with its code and debug message.
        switch (responseCode) {
            case 0:
                if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        skuDetails.a();
                        throw null;
                    }
                }
                break;
            case -1:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                break;
            default:
                Log.wtf(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        }
        if (responseCode == 0) {
            long skuDetailsResponseTimeMillis = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void c(d7 billingResult) {
        int responseCode = billingResult.a;
        if (responseCode == 0) {
            retryDelayMillis = 1000L;
            throw null;
        } else {
            scheduleRetry();
        }
    }

    public final void scheduleRetry() {
        // Posts with the current delay and only then doubles it for the next call, capped at
        // 900000 ms; from 1000 the delays run 1000, 2000, 4000 and so on to 512000, after which
        // 1024000 is cut to 900000.
        handler.postDelayed(new xa(this), retryDelayMillis);
        retryDelayMillis = Math.min(retryDelayMillis * 2, 15L * 60L * 1000L);
    }

    public final void processPurchases(List<Purchase> purchaseList,
                                  List<String> products) {
        {
            Set<String> validPurchases = new HashSet<String>();
            // A null purchase list is skipped without error.
            if (purchaseList != null) {
                for (Purchase purchase : purchaseList) {
                    ArrayList<String> purchaseSkus = purchase.getSkus();
                    for (String sku : purchaseSkus) {
                        throw null;
                    }
                    // Purchases whose b() returns 1 must also pass cz.b over their a and b fields
                    // or are skipped; all others go straight to handlePurchaseSkus.
                    if (purchase.b() == 1) {
                        if (!cz.b(purchase.a, purchase.b)) {
                            continue;
                        }
                        handlePurchaseSkus(purchase);
                        purchaseSkus = purchase.getSkus();
                        for (String sku : purchaseSkus) {
                            throw null;
                        }
                        if (!purchase.e()) {
                            if (purchase.getPurchaseToken() != null) {
                                throw null;
                            } else {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                        }
                    } else {
                        handlePurchaseSkus(purchase);
                    }
                }
            }
        }
    }

    public final void handlePurchaseSkus(Purchase purchase) {
        ArrayList<String> skus = purchase.getSkus();

        for (String sku : skus) {
            throw null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        throw null;
    }
}
