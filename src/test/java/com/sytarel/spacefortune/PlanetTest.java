/*
 * Walks one player through the TEST scenario's planet screens: buying and selling a building on
 * ALPHA, letting its production fill the magazine, loading that stock onto the ship, and exploring
 * GAMMA for a reward. It reuses TradeTest's static helpers (planet, offer, tap, click, open,
 * travel, and the PLUS and CONFIRM ids). Each step is checked against the player, ship and
 * magazine records.
 */
package com.sytarel.spacefortune;

import static com.sytarel.spacefortune.GameTestSupport.*;
import static com.sytarel.spacefortune.TradeTest.*;
import static com.sytarel.spacefortune.model.GameEnums.*;
import static com.sytarel.spacefortune.scenario.ScenarioType.TEST;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.controllers.fragments.SFFragment;
import com.sytarel.spacefortune.entities.MathUtils;
import com.sytarel.spacefortune.model.records.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 7: buildings, their production into the magazine, loading it, exploring for a reward. */
@RunWith(RobolectricTestRunner.class)
public class PlanetTest {

    @Before
    public void setUp() {
        resetProcess();
    }

    @Test
    public void buildingsProductionMagazineAndExploration() {
        GameActivity activity = startGame(TEST).get();
        PlayerRecord player = trade().getPlayer();
        ShipRecord ship = player.getShip();
        PlanetRecord alpha = planet("ALPHA");
        navigate(activity, R.id.activty_game_navipanel_planet);

        // Buy two grain factories, sell one back
        BuildingOfferRecord factory = alpha.getBuildingOffers().get(0);
        int balance = player.getBalance();
        tap(activity, R.id.tab_planet_buildings_list_view, factory);
        // Two PLUS presses before confirming buy two factories, so the balance falls by twice the
        // factory price.
        click(PLUS, PLUS, CONFIRM);
        assertEquals(balance - 2 * factory.getPrice(), player.getBalance());
        balance = player.getBalance();
        tap(activity, R.id.tab_planet_buildings_list_view, factory);
        // Tapping an owned building first asks whether to sell; answering yes, then one PLUS and
        // confirm, sells one factory back for buildingSellValue.
        click(R.id.dialog_simple_choice_yes_button, PLUS, CONFIRM);
        assertEquals(balance + MathUtils.buildingSellValue(factory), player.getBalance());

        // Hops in place until the production event at time 20: one factory, one unit
        while (player.getWorld().getTime() < 20) {
            // Travelling to the planet the ship is already on only passes time, so the loop
            // advances the world to the production turn without moving.
            trade().travelTo(ship, alpha);
        }
        StockLoadRecord stored = alpha.findMagazineForPlayer(player.getId()).getStockLoads().get(0);
        assertEquals(1, stored.getAmount());

        // Load it: the dialog starts at all that fits
        selectTab(activity, "PLANET_MAGAZINES");
        tap(activity, R.id.tab_planet_magazines_list_view, stored);
        // Confirming at once takes the dialog's starting amount, which empties the magazine into
        // the ship.
        click(CONFIRM);
        assertEquals(0, stored.getAmount());
        assertEquals(1, trade().getAmountHeld(stored.getStock(), ship));

        // GAMMA wants 5 grain: refused from afar; travel, explore, take the reward
        trade().buyItem(offer(alpha, STOCK_TYPE_GRAIN), 4, player);
        PlanetRecord gamma = planet("GAMMA");
        ExplorationRecord site = gamma.getExplorations().get(0);
        open(activity, SFFragment.FragmentType.PLANET_DETAIL, gamma, "PLANET_EXPLORE");
        tap(activity, R.id.tab_planet_explore_grid, site);
        // Exploring while the ship is still away from GAMMA only shows this toast.
        assertEquals(string(R.string.planet_detail_explore_no_ship), lastToast());
        travel(activity, "PLANET_EXPLORE");
        tap(activity, R.id.tab_planet_explore_grid, site);
        click(R.id.dialog_explore_confirm_explore_button);
        // The reward amount is read from the dialog before it is taken, so it can be compared with
        // the magazine afterwards.
        String reward = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_explore_reward_1)
                .findViewById(R.id.view_explore_stock_required_amount)).getText().toString();
        click(R.id.dialog_choose_explore_reward_take_1_button);
        // Exploring used one of the site's explorations and consumed all the grain held.
        assertEquals(1, site.getExplorationsLeft());
        assertEquals(0, trade().getAmountHeld(stored.getStock(), ship));
        StockLoadRecord found = gamma.findMagazineForPlayer(player.getId()).getStockLoads().get(0);
        assertEquals(STOCK_TYPE_ALIEN_ARTIFACTS, found.getStock().getType());
        assertEquals(reward, String.valueOf(found.getAmount()));
        // After the reward is taken, the planet screen switches to its magazines tab.
        assertEquals("PLANET_MAGAZINES", tabHost(activity).getCurrentTabTag());
    }
}
