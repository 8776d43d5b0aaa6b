package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the store's billing listener (the billing service is not served here).
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
