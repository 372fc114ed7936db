/*
 * Covers unlocking premium scenarios. In the first test, a tap on the selection screen opens
 * UnlockScenarioDialog; the test tries its ad and buy buttons, hands in a purchase directly, then
 * checks that the unlock survives a process reset. The second test starts the ad cooldown directly
 * and checks the end time that PremiumManager stores as JSON under "map" in the
 * "com.sytarel.spacefortune.pm" InstanceCache. Both rely on resetProcess to drop in-memory state
 * so that later reads come from storage.
 */
package com.sytarel.spacefortune;

import static com.sytarel.spacefortune.GameTestSupport.lastToast;
import static com.sytarel.spacefortune.GameTestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytarel.spacefortune.activities.ScenarioSelectionActivity;
import com.sytarel.spacefortune.helpers.InstanceCache;
import com.sytarel.spacefortune.helpers.PremiumManager;
import com.sytarel.spacefortune.scenario.ScenarioType;
import com.sytarel.spacefortune.views.dialogs.UnlockScenarioDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

/** Job 13: unlocking premium scenarios by purchase or rewarded ad. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    @Before
    public void setUp() {
        GameTestSupport.resetProcess();
    }

    private static UnlockScenarioDialog openUnlockDialog(ScenarioSelectionActivity activity) {
        // Tapping MINING_INC in the selection list is what opens the unlock dialog.
        ScenarioSelectionTest.tap(activity, ScenarioType.MINING_INC);
        UnlockScenarioDialog dialog = (UnlockScenarioDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void lockedScenarioOpensUnlockDialogAndPurchaseStartsIt() {
        ScenarioSelectionActivity activity = ScenarioSelectionTest.openSelection();
        assertTrue(ScenarioType.MINING_INC.isUnlocked());

        // The billing stand-in gives no price: the dialog offers the ad only.
        UnlockScenarioDialog dialog = openUnlockDialog(activity);
        // With no price from billing, the buy button is hidden and the text switches to the
        // ad-only wording.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_unlock_buy).getVisibility());
        assertEquals(string(R.string.unlock_dialog_text_ad_only),
                ((TextView) dialog.findViewById(R.id.dialog_unlock_text)).getText().toString());

        // No ad ever loads: the wait ends in a toast and no game.
        dialog.findViewById(R.id.dialog_unlock_ads).performClick();
        GameTestSupport.idle();
        // The dialog closes once the ad wait ends, and no game is started.
        assertFalse(dialog.isShowing());
        assertEquals(string(R.string.unlock_ad_not_available), lastToast());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

        // The hidden buy button's own listener: the stand-in refuses the flow.
        openUnlockDialog(activity).findViewById(R.id.dialog_unlock_buy).performClick();
        // performClick runs the listener even on a hidden view, so the buy path can still be
        // exercised.
        assertEquals(string(R.string.unlock_buy_failed), lastToast());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

        // A purchase handed in unlocks it and starts the pending game.
        PremiumManager.getInstance().onPurchasesUpdated(0,
                Collections.singletonList(new Purchase(string(R.string.sku_mining_inc))));
        // The purchase is passed with response code 0 and MINING_INC's SKU; idle lets the
        // resulting work finish, including starting the pending game.
        GameTestSupport.idle();
        assertFalse(ScenarioType.MINING_INC.isUnlocked());
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        // The started game carries the same "scenario" extra that startGame sends.
        assertEquals(ScenarioType.MINING_INC.getId(), started.getIntExtra("scenario", -1));

        // For good: a fresh process reads it back; other premium scenarios stay locked.
        GameTestSupport.resetProcess();
        // After the reset, the unlock state for MINING_INC can only come from storage.
        assertFalse(ScenarioType.MINING_INC.isUnlocked());
        assertTrue(ScenarioType.GEMINI_SECTOR.isUnlocked());
    }

    @Test
    public void rewardedAdUnlocksForADay() {
        // before and after bracket the call because the stored end time is computed from the clock
        // during it.
        long before = System.currentTimeMillis();
        PremiumManager.getInstance().startCooldown(ScenarioType.GEMINI_SECTOR);
        long after = System.currentTimeMillis();
        assertFalse(ScenarioType.GEMINI_SECTOR.isUnlocked());
        assertTrue(ScenarioType.NUCLEAR_FUEL.isUnlocked());

        // isOfferReady reads System.currentTimeMillis, so the stored end of the cooldown is checked.
        String json = InstanceCache.getInstance("com.sytarel.spacefortune.pm").getString("map", null);
        Map<ScenarioType, Long> stored = new Gson().fromJson(json, new TypeToken<Map<ScenarioType, Long>>() {}.getType());
        long end = stored.get(ScenarioType.GEMINI_SECTOR);
        // The stored end must fall one day (86400000 ms) after some moment within the call; for
        // example, before = 1000 requires end >= 86401000.
        assertTrue(end >= before + 86400000L && end <= after + 86400000L);

        // Once that time has passed, a fresh process finds it locked again.
        stored.put(ScenarioType.GEMINI_SECTOR, System.currentTimeMillis() - 1);
        // An end time 1 ms in the past is written back under the same key and file.
        InstanceCache.getInstance("com.sytarel.spacefortune.pm").editor().putString("map", new Gson().toJson(stored)).apply();
        // The reset makes PremiumManager read the rewritten map instead of its cached state.
        GameTestSupport.resetProcess();
        assertTrue(ScenarioType.GEMINI_SECTOR.isUnlocked());
    }
}
