// Stand-in for the Play Billing client: there is no Play Store here, so it answers unpaid.
// Every answer is BILLING_UNAVAILABLE (3); no purchase and no price ever comes from it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

public class BillingClient {

    private static final int BILLING_UNAVAILABLE = 3;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(BILLING_UNAVAILABLE);
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        return BILLING_UNAVAILABLE;
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        listener.onPurchaseHistoryResponse(BILLING_UNAVAILABLE, null);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        listener.onSkuDetailsResponse(BILLING_UNAVAILABLE, null);
    }

    /** Ends the connection. */
    public void a() {
    }

    public static class Builder {

        // No purchase ever comes from this client, so the listener is not kept.
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        /**
         * build never throws here, since the listener is ignored. The Play Billing client's build
         * throws IllegalArgumentException when no purchase listener was set.
         */
        public BillingClient build() {
            return new BillingClient();
        }
    }
}
