package com.android.billingclient.api;

/**
 * Stand-in for the store's product details (the billing service is not served here).
 */
public final class SkuDetails {
    final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }
}
