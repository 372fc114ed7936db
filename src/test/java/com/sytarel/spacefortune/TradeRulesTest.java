/*
 * Calls TradeManager directly, with no screens, in the TEST game to check each limit it enforces.
 * Offers, module loads and building offers come from the scenario data by planet name and list
 * position. The tests bend balance and supply to put each limit just out of reach. Every refusal
 * must throw SpaceFortuneError, and one check shows that refused trades leave balance and cargo
 * untouched.
 */
package com.sytarel.spacefortune;

import static com.sytarel.spacefortune.GameTestSupport.*;
import static com.sytarel.spacefortune.TradeTest.*;
import static com.sytarel.spacefortune.model.GameEnums.*;
import static com.sytarel.spacefortune.scenario.ScenarioType.TEST;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.sytarel.spacefortune.log.SpaceFortuneError;
import com.sytarel.spacefortune.model.records.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** TradeManager's limits under the trade, ship and planet screens (TEST scenario). */
@RunWith(RobolectricTestRunner.class)
public class TradeRulesTest {

    private PlayerRecord player;
    private ShipRecord ship;

    @Before
    public void setUp() {
        resetProcess();
        startGame(TEST);
        player = trade().getPlayer();
        ship = player.getShip();
    }

    private static void refused(ThrowingRunnable trade) {
        // Passes only if the trade throws SpaceFortuneError; any other outcome fails the test.
        assertThrows(SpaceFortuneError.class, trade);
    }

    @Test
    public void goodsLimits() {
        OfferRecord grain = offer(planet("ALPHA"), STOCK_TYPE_GRAIN);
        OfferRecord wanted = offer(planet("BETA"), STOCK_TYPE_GRAIN);
        grain.setSupply(5);
        wanted.setSupply(-4);
        // Beyond the balance, the supply, the hold (one crates module: 10)
        player.setBalance(2 * grain.getPrice() - 1);
        refused(() -> trade().buyItem(grain, 2, player));
        player.setBalance(10000);
        // Each limit is tested alone: with ample money, supply 5 refuses 6; then supply 30 leaves
        // only the 10-unit hold to refuse 11.
        refused(() -> trade().buyItem(grain, 6, player));
        grain.setSupply(30);
        refused(() -> trade().buyItem(grain, 11, player));
        // Exactly 10 fits, which fills the hold for the checks below.
        trade().buyItem(grain, 10, player);
        // Beyond the demand (negative supply), the stock held; a refusal pays and charges nothing
        refused(() -> trade().sellItem(wanted, 5, player));
        wanted.setSupply(-40);
        int balance = player.getBalance();
        refused(() -> trade().buyItem(grain, 1, player)); // the hold is full
        // With demand at 40, selling 11 is limited only by the 10 grain held, both as a sale to
        // the offer and through sellCargo.
        refused(() -> trade().sellItem(wanted, 11, player));
        refused(() -> trade().sellCargo(ship.getStockLoads().get(0), 11, player));
        assertEquals(balance, player.getBalance());
        assertEquals(10, trade().getAmountHeld(grain.getStock(), ship));
    }

    @Test
    public void modulesBuildingsAndProduction() {
        // Third module of test.json: the structure. 4 slots, 2 taken; then too dear
        ModuleLoadRecord structure = ship.getModuleLoads().get(2);
        player.setBalance(10000);
        // 3 structures need 3 slots where only 2 are free, so money is not the limit here.
        refused(() -> trade().buyModule(structure, 3, player));
        player.setBalance(structure.getModule().getPrice() - 1);
        refused(() -> trade().buyModule(structure, 1, player));
        // A negative amount sells, and selling one more than is fitted is refused.
        refused(() -> trade().buyModule(structure, -structure.getAmount() - 1, player)); // selling more than fitted

        // Buildings: none to sell, too dear; a factory makes one unit a round, an office none
        PlanetRecord alpha = planet("ALPHA"), beta = planet("BETA");
        BuildingOfferRecord factory = alpha.getBuildingOffers().get(0);
        // Selling one factory while owning none is refused.
        refused(() -> trade().buyBuilding(factory, -1, player));
        player.setBalance(3 * factory.getPrice() - 1);
        refused(() -> trade().buyBuilding(factory, 3, player));
        player.setBalance(10000);
        // 3 factories over two rounds give 3 × 2 = 6 grain in ALPHA's magazine, while BETA's
        // building leaves its magazine with no stock loads.
        trade().buyBuilding(factory, 3, player);
        refused(() -> trade().buyBuilding(factory, -4, player)); // selling more than owned
        trade().buyBuilding(beta.getBuildingOffers().get(0), 1, player);
        trade().processProduction(player.getWorld());
        trade().processProduction(player.getWorld());
        StockLoadRecord stored = alpha.findMagazineForPlayer(player.getId()).getStockLoads().get(0);
        assertEquals(6, stored.getAmount());
        assertEquals(0, beta.findMagazineForPlayer(player.getId()).getStockLoads().size());

        // Loading more than is stored; exploring a used-up site (its 5 grain on board)
        trade().stowCargo(stored, 6, ship);
        // All 6 are now on board, so the magazine has nothing left to load.
        refused(() -> trade().stowCargo(stored, 1, ship));
        ExplorationRecord site = planet("GAMMA").getExplorations().get(0);
        // With no explorations left, the site refuses.
        site.setExplorationsLeft(0);
        refused(() -> trade().explore(site, ship));
    }
}
