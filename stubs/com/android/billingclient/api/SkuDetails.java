// Stand-in for Play Billing product details. The billing stand-in never returns any.
package com.android.billingclient.api;

public interface SkuDetails {

    /** The SKU. */
    String a();

    /** The formatted price. */
    String b();
}
