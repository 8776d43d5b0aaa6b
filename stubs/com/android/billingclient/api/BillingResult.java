package com.android.billingclient.api;

/**
 * Stand-in for the store's billing result (the billing service is not served here): a response
 * code only.
 */
public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
