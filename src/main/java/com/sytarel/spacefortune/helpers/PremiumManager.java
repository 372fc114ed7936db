/*
 * Manages in-app purchases of paid scenarios and a per-scenario offer cooldown. connect builds the
 * billing client, and once setup succeeds restores past purchases and loads prices; a dropped
 * service connection retries connect after five seconds until disconnect clears the activity.
 * Purchases, whether new or restored, go through onPurchasesUpdated, which gives the scenario a
 * never-expiring cooldown, persists the map as JSON and broadcasts a purchase_changed intent. The
 * cooldown map is loaded once in the constructor and rewritten on every change.
 */
package com.sytarel.spacefortune.helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.log.Logger;
import com.sytarel.spacefortune.scenario.ScenarioType;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PremiumManager implements PurchasesUpdatedListener {

    private static PremiumManager instance;
    private BillingClient billingClient;
    private Activity activity;
    /**
     * Localized prices keyed by scenario, filled asynchronously by loadPrices; empty until billing
     * setup succeeds.
     */
    private HashMap<ScenarioType, String> prices = new HashMap<>();
    /**
     * Epoch milliseconds before which a scenario's offer stays hidden; Long.MAX_VALUE marks a
     * purchased scenario, so its offer never returns.
     */
    private HashMap<ScenarioType, Long> cooldowns = new HashMap<>();
    /**
     * Main-thread handler used only to schedule and cancel reconnectTask.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public static PremiumManager getInstance() {
        if (instance == null) {
            instance = new PremiumManager();
        }
        return instance;
    }

    private PremiumManager() {
        loadCooldowns();
    }

    /**
     * 24 Hours cooldown, if the user pays for a special offer,
     * the offer should not be available for them
     */
    public boolean isOfferReady(ScenarioType scenarioType) {
        // A missing entry means no cooldown was ever started, so a paid scenario is ready; a
        // cooldown stored as 87,400,000 keeps the offer hidden until the clock passes that value.
        Long cd = cooldowns.get(scenarioType);
        return scenarioType.isPaid() &&
                (cd == null ||
                cd < System.currentTimeMillis());
    }

    /**
     * Example: starting at time 1,000,000 ms stores 87,400,000 ms, 24 hours later, and the whole
     * map is saved at once.
     */
    public void startCooldown(ScenarioType scenarioType) {
        cooldowns.put(scenarioType, System.currentTimeMillis() + 86400000L);
        saveCooldowns();
    }

    /**
     * Only paid scenarios with a SKU resource start a flow; the SKU string is resolved through
     * AppResources and the type is "inapp". billingClient must already be built by connect. A
     * nonzero launch code shows a failure toast, while the purchase outcome itself arrives later
     * in onPurchasesUpdated.
     */
    public void purchaseScenario(Activity activity, ScenarioType scenarioType) {
        if (scenarioType.isPaid() && scenarioType.getSkuRes() != -1) {
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .a(AppResources.getString2(scenarioType.getSkuRes()))
                    .b("inapp")
                    .build();
            int responseCode = billingClient.launchBillingFlow(activity, flowParams);
            Log.d("PremiumManager", "purchase() responseCode: " + " " + responseCode);
            if (responseCode != 0) {
                DialogHelper.showToast(activity, R.string.unlock_buy_failed);
                return;
            }
        }
    }

    /**
     * Returns null for a scenario whose price has not loaded yet or was not returned by the store.
     */
    public String getPrice(ScenarioType scenarioType) {
        return prices.get(scenarioType);
    }

    /**
     * Keeps the activity for reconnects and broadcasts; each call builds a new client with this
     * object as its purchase listener.
     */
    public void connect(final Activity activity) {
        this.activity = activity;
        billingClient = BillingClient.newBuilder(activity)
            .setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode == 0) {
                    restorePurchases();
                    loadPrices();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Retries after five seconds through reconnectTask, which uses whatever activity
                // is stored at that moment.
                handler.postDelayed(reconnectTask, 5000L);
            }
        });
    }

    private void restorePurchases() {
        // Feeds the purchase history into the same handler as live purchases, so restored and new
        // purchases unlock scenarios the same way.
        billingClient.queryPurchaseHistoryAsync("inapp", this::onPurchasesUpdated);
    }

    private void loadPrices() {
        SkuDetailsParams.Builder skuReq = SkuDetailsParams.newBuilder();
        skuReq
                .setSkusList(ScenarioType.allKeys())
                .setType("inapp");
        // Each returned detail whose a() key maps to a ScenarioType stores its b() value as that
        // scenario's price; unknown keys are skipped and a nonzero code leaves the map unchanged.
        billingClient.querySkuDetailsAsync(skuReq.build(), (responseCode, skuDetailsList) -> {
            if (responseCode == 0
                    && skuDetailsList != null) {
                for (SkuDetails skuDetails : skuDetailsList) {
                    ScenarioType scenarioType = ScenarioType.fromKey(skuDetails.a());
                    if (scenarioType != null) {
                        prices.put(scenarioType, skuDetails.b());
                    }
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        Log.d("PremiumManager", "onPurchasesUpdated() " + responseCode);
        boolean change = false;
        if (responseCode == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                ScenarioType scenarioType = ScenarioType.fromKey(purchase.a());
                if (scenarioType != null) {
                    cooldowns.put(scenarioType, Long.MAX_VALUE);
                    change = true;
                }
            }
            if (change) {
                saveCooldowns();
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.sytarel.spacefortune.purchase_changed"));
            }
        } else {
            AnalyticsTracker.getInstance().logEvent("premium_pay_failed");
        }
    }

    /**
     * Cancels a pending reconnect, calls the client's a() and drops the client, then clears the
     * activity so a late reconnectTask does nothing.
     */
    public void disconnect() {
        handler.removeCallbacks(reconnectTask);
        if (billingClient != null) {
            billingClient.a();
            billingClient = null;
        }
        activity = null;
    }

    /**
     * Created as a field initialiser, so it exists before any connect call; it reconnects only
     * while an activity is stored.
     */
    private Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            if (activity != null) {
                connect(activity);
            }
        }
    };

    /**
     * The whole map is written as one JSON string under the key "map"; apply() stores it without
     * blocking the caller.
     */
    private void saveCooldowns() {
        String json = new Gson().toJson(cooldowns);
        InstanceCache.getInstance("com.sytarel.spacefortune.pm").editor()
                .putString("map", json)
                .apply();
    }

    /**
     * A missing entry leaves the empty map; malformed JSON or a null parse result is reported and
     * the empty map is kept.
     */
    private void loadCooldowns() {
        String json = InstanceCache.getInstance("com.sytarel.spacefortune.pm").getString("map", null);
        if (json != null) {
            try {
                Type type = new TypeToken<Map<ScenarioType, Long>>(){}.getType();
                Gson gson = new Gson();
                Map<ScenarioType, Long> newMap = gson.fromJson(json, type);
                cooldowns = new HashMap<ScenarioType, Long>(newMap);
            } catch (Exception e) {
                Logger.reportException(e);
            }
        }
    }
}
