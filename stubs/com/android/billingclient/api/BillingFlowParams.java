// Stand-in for the Play Billing purchase flow parameters.
package com.android.billingclient.api;

public class BillingFlowParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        /** Sets the SKU. */
        public Builder a(String sku) {
            return this;
        }

        /** Sets the SKU type. */
        public Builder b(String skuType) {
            return this;
        }

        public BillingFlowParams build() {
            // a and b drop their arguments, so these params hold nothing.
            return new BillingFlowParams();
        }
    }
}
