// Stand-in for a Play Billing purchase. The billing stand-in never makes one; only a test builds
// one and hands it to PremiumManager.onPurchasesUpdated.
package com.android.billingclient.api;

public class Purchase {

    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    /** The SKU bought. */
    public String a() {
        return sku;
    }
}
