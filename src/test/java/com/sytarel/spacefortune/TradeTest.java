/*
 * Trades goods through GameActivity's trade screens and amount dialog in the TEST game, and holds
 * helpers that ShipTest and TradeRulesTest reuse. Items are found by planet name and stock type in
 * the live world, and rows are tapped by matching the adapter's items. Dialog buttons are clicked
 * on whichever dialog is newest, idling after each so the next step sees the updated screen. One
 * test buys grain at ALPHA and sells it at BETA; the other brings about each buy or sell refusal
 * in turn and checks its toast.
 */
package com.sytarel.spacefortune;

import static com.sytarel.spacefortune.GameTestSupport.*;
import static com.sytarel.spacefortune.model.GameEnums.*;
import static com.sytarel.spacefortune.scenario.ScenarioType.TEST;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.AdapterView;

import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.controllers.fragments.SFFragment;
import com.sytarel.spacefortune.helpers.ResourceMapper;
import com.sytarel.spacefortune.model.records.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: buying and selling goods through the amount dialog, and each refusal. */
@RunWith(RobolectricTestRunner.class)
public class TradeTest {

    /**
     * Ids of the amount dialog's buttons, shared with the tests that import this class.
     */
    static final int PLUS = R.id.dialog_amount_plus_button, MAX = R.id.dialog_amount_max_button,
            CONFIRM = R.id.dialog_amount_confirm_button;

    @Before
    public void setUp() {
        resetProcess();
    }

    static PlanetRecord planet(String name) {
        // Searches the current player's world, so a game must be running; returns null if no
        // planet has that name.
        for (PlanetRecord p : trade().getPlayer().getWorld().getPlanets()) {
            if (p.getName().equals(name)) return p;
        }
        return null;
    }

    static OfferRecord offer(PlanetRecord planet, int stockType) {
        // Returns the first offer on the planet for that stock type, or null if there is none.
        for (OfferRecord o : planet.getOffers()) {
            if (o.getStock().getType() == stockType) return o;
        }
        return null;
    }

    /** Taps the row showing this item. */
    static void tap(GameActivity activity, int listId, Object item) {
        AdapterView<?> list = activity.findViewById(listId);
        for (int row = 0; row < list.getAdapter().getCount(); row++) {
            // Rows are matched by identity, so item must be the very record the adapter holds, not
            // an equal copy; with no match, the test fails naming the item.
            if (list.getAdapter().getItem(row) == item) {
                list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
                idle();
                return;
            }
        }
        throw new AssertionError(item);
    }

    /** Taps buttons of the dialog on top. */
    static void click(int... ids) {
        for (int id : ids) {
            // Each click looks up the newest dialog, so a button that opens another dialog hands
            // the next id to that one.
            ShadowDialog.getLatestDialog().findViewById(id).performClick();
            idle();
        }
    }

    /** Opens a planet's screen as the map does. */
    static void open(GameActivity activity, SFFragment.FragmentType type, PlanetRecord planet, String tab) {
        Bundle args = new Bundle();
        // The screen reads the planet from a planetId argument, as the map passes it.
        args.putLong("planetId", planet.getId());
        activity.showFragment(type, args, false);
        idle();
        selectTab(activity, tab);
    }

    static void travel(GameActivity activity, String tab) {
        // The travel button on the planet's detail moves the ship there, and then the wanted tab
        // is selected again before the next tap.
        activity.findViewById(R.id.fragment_planet_detail_planet_travel_button).performClick();
        idle();
        selectTab(activity, tab);
    }

    @Test
    public void buyHereSellThere() {
        GameActivity activity = startGame(TEST).get();
        PlayerRecord player = trade().getPlayer();
        navigate(activity, R.id.activty_game_navipanel_trade);
        OfferRecord grain = offer(planet("ALPHA"), STOCK_TYPE_GRAIN);
        int balance = player.getBalance(), price = grain.getPrice();
        tap(activity, R.id.tab_trade_buy_list_view, grain);
        // Three PLUS presses raise the amount to 3 before confirming.
        click(PLUS, PLUS, PLUS, CONFIRM);
        assertEquals(balance - 3 * price, player.getBalance());
        assertEquals(3, trade().getAmountHeld(grain.getStock(), player.getShip()));

        // BETA wants grain: refused from afar, sold after travelling there
        OfferRecord wanted = offer(planet("BETA"), STOCK_TYPE_GRAIN);
        // BETA's trade screen opens while the ship is still at ALPHA, so tapping the wanted offer
        // only produces a toast.
        open(activity, SFFragment.FragmentType.TRADE, planet("BETA"), "TRADE_SELL");
        tap(activity, R.id.tab_trade_sell_list_view, wanted);
        assertEquals(string(R.string.planet_detail_offers_not_here), lastToast());
        travel(activity, "TRADE_SELL");
        balance = player.getBalance();
        price = wanted.getPrice();
        tap(activity, R.id.tab_trade_sell_list_view, wanted);
        // MAX picks all 3 held units, so the balance rises by 3 times BETA's price, read after
        // arriving.
        click(MAX, CONFIRM);
        assertEquals(balance + 3 * price, player.getBalance());
        assertEquals(0, trade().getAmountHeld(grain.getStock(), player.getShip()));
    }

    @Test
    public void refusals() {
        GameActivity activity = startGame(TEST).get();
        PlayerRecord player = trade().getPlayer();
        navigate(activity, R.id.activty_game_navipanel_trade);
        OfferRecord grain = offer(planet("ALPHA"), STOCK_TYPE_GRAIN);
        int crates = grain.getStock().getStorageType();

        // Buying exactly the free space fills the crates, so the next tap is refused for lack of
        // capacity.
        trade().buyItem(grain, trade().getFreeSpace(crates, player.getShip()), player);
        tap(activity, R.id.tab_trade_buy_list_view, grain);
        assertEquals(string(R.string.trade_buy_cant_no_capacity, string(ResourceMapper.getStorageNameRes(crates)),
                ResourceMapper.getCargoModuleName(activity, crates)), lastToast());
        // Selling one unit frees space, and the balance is then set one short of the price, so
        // only money blocks the buy.
        trade().sellCargo(player.getShip().getStockLoads().get(0), 1, player);
        player.setBalance(grain.getPrice() - 1);
        tap(activity, R.id.tab_trade_buy_list_view, grain);
        assertEquals(string(R.string.trade_buy_cant_no_balance), lastToast());
        // With supply at 0, the refusal names the stock.
        grain.setSupply(0);
        tap(activity, R.id.tab_trade_buy_list_view, grain);
        assertEquals(string(R.string.trade_buy_cant_no_supply, name(grain)), lastToast());

        // ALPHA wants machines: none in the hold, then some but no demand left
        selectTab(activity, "TRADE_SELL");
        // With no machines held, the sale is refused for lack of stock.
        OfferRecord machines = offer(planet("ALPHA"), STOCK_TYPE_MACHINES);
        tap(activity, R.id.tab_trade_sell_list_view, machines);
        assertEquals(string(R.string.trade_sell_cant_no_stock, name(machines)), lastToast());
        player.setBalance(1000);
        trade().buyItem(offer(planet("BETA"), STOCK_TYPE_MACHINES), 1, player);
        // After one machine is bought at BETA, supply 0 leaves no demand, so the refusal switches
        // to the no-demand toast.
        machines.setSupply(0);
        tap(activity, R.id.tab_trade_sell_list_view, machines);
        assertEquals(string(R.string.trade_sell_cant_no_demand, name(machines)), lastToast());
    }

    private static String name(OfferRecord offer) {
        return string(ResourceMapper.getStockNameRes(offer.getStock()));
    }
}
