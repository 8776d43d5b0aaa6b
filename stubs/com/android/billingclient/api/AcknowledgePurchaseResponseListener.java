package com.android.billingclient.api;

/**
 * Stand-in for the store's billing listener (the billing service is not served here).
 */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
