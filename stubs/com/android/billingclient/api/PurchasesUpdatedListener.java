package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the store's billing listener (the billing service is not served here).
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
