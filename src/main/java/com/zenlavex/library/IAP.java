/*
 * Connects a Play Billing client and mirrors the product IDs of owned in-app purchases into a
 * static set. A finished setup and every purchase update both call refreshInventory. That method
 * replaces the set only when the query succeeds, so a failed query leaves the last known contents
 * in place.
 */
package com.zenlavex.library;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.HashSet;
import java.util.Set;

public class IAP {
    public static BillingClient mBillingClient;
    public static final Set<String> inventory = new HashSet<>();

    public static void init(Activity activity) {
        // The purchases listener ignores the list it receives and re-queries everything, so the
        // set always reflects the full owned list rather than one update.
        mBillingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener((result, purchases) -> refreshInventory()).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                refreshInventory();
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public static void refreshInventory() {
        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, purchases) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Clearing before refilling drops products that are no longer owned; this happens
                // only inside the OK branch.
                inventory.clear();
                for (Purchase purchase : purchases) {
                    // One purchase can carry several SKUs, and the set merges duplicates across
                    // purchases.
                    inventory.addAll(purchase.getSkus());
                }
            }
        });
    }
}
