/*
 * Exercises the game's data layer with no screen. Each test resets the process, starts TUTORIAL_3
 * and keeps its data store and player in fields. The store checks cover condition-string queries,
 * and a JSON round trip that must bring back the same kinds and ids, with the next id following
 * the highest. The supply checks freeze RandomPicker's Gaussian draws by reflection so that
 * SupplyManager's moves are exact. The enum checks round-trip GameEnums' names and codes, and
 * every refusal is expected as a SpaceFortuneError.
 */
package com.sytarel.spacefortune;

import static com.sytarel.spacefortune.GameTestSupport.*;
import static com.sytarel.spacefortune.model.GameEnums.*;
import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.sytarel.spacefortune.entities.DataStore;
import com.sytarel.spacefortune.entities.DataStoreProvider;
import com.sytarel.spacefortune.entities.ScenarioManager;
import com.sytarel.spacefortune.entities.SupplyManager;
import com.sytarel.spacefortune.helpers.RandomPicker;
import com.sytarel.spacefortune.log.SpaceFortuneError;
import com.sytarel.spacefortune.model.entities.Entity;
import com.sytarel.spacefortune.model.records.ExplorationStockRecord;
import com.sytarel.spacefortune.model.records.MagazineRecord;
import com.sytarel.spacefortune.model.records.OfferRecord;
import com.sytarel.spacefortune.model.records.PlanetRecord;
import com.sytarel.spacefortune.model.records.PlayerRecord;
import com.sytarel.spacefortune.scenario.ScenarioType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/** The entity store, supply moves and enum names the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private DataStore store;
    private PlayerRecord player;
    /**
     * Highest entity id met by ids(). It grows as a side effect, so it already holds the saved
     * store's highest id when the restore test checks getNextId against it.
     */
    private long maxId;

    @Before
    public void setUp() {
        // Clears the state a previous test left, so TUTORIAL_3 starts as it would in a new
        // process; the scenario has to be running before the store and player are fetched.
        resetProcess();
        ScenarioManager.getInstance().startScenario(RuntimeEnvironment.getApplication(), ScenarioType.TUTORIAL_3);
        store = DataStoreProvider.getDataStore();
        player = trade().getPlayer();
    }

    @Test
    public void entitiesMapQueries() {
        PlanetRecord tau = (PlanetRecord) store.getByKey("TAU");
        // Conditions are field = value clauses joined by AND; in TUTORIAL_3 this player owns two
        // magazines, one of them on TAU.
        String mine = "playerId = " + player.getId();
        assertEquals(2, store.query("Magazine", mine).size());
        List<MagazineRecord> atTau = store.query("Magazine", "planetId = " + tau.getId() + " AND " + mine);
        assertEquals(1, atTau.size());
        assertEquals(tau.getId(), atTau.get(0).getPlanetId());
        List<ExplorationStockRecord> rewards = store.query("ExplorationStock",
                "explorationId = " + tau.getExplorations().get(0).getId() + " AND reward = true");
        assertEquals(1, rewards.size());
        assertEquals(STOCK_TYPE_ELECTRONICS, rewards.get(0).getStock().getType());
        // An unknown key, a negative id, a clause with no value and a field that Magazine lacks
        // must each throw SpaceFortuneError.
        assertFails(() -> store.getByKey("NOWHERE"), () -> store.getById(-1),
                () -> store.query("Magazine", "playerId"), () -> store.query("Magazine", "ownerId = 1"));
    }

    @Test
    public void entitiesMapRestoresTheSameRecords() {
        // Buying 5 units and setting a score make the save differ from the scenario's starting
        // data, so the restore is checked on changed state.
        trade().buyItem(player.getShip().getCurrentPlanet().getOffers().get(0), 5, player);
        player.setScore("SELL_GRAIN", 7);
        String saved = store.toJson();
        // The JSON's top-level keys are the entity kinds; they are read once and reused for all
        // three id listings.
        Set<String> kinds = new Gson().fromJson(saved, Map.class).keySet();
        String before = ids(kinds);
        resetProcess();
        store = DataStoreProvider.getDataStore();
        // The empty listing shows that the reset store holds none of the saved entities, so
        // anything found later came from fromJson.
        assertEquals("", ids(kinds));

        store.fromJson(saved);
        assertEquals(before, ids(kinds));
        // The player is fetched again by id from the restored store, so its score and cargo must
        // have been read back from the JSON.
        PlayerRecord restored = (PlayerRecord) store.getById(player.getId());
        assertEquals(7, restored.getScore("SELL_GRAIN"));
        assertEquals(5, trade().getTotalStock(restored));
        // After loading, new ids continue one past the highest restored id; for example, a highest
        // id of 40 gives 41.
        assertEquals(maxId + 1, store.getNextId());
    }

    @Test
    public void supplyPullsTowardTenTimesTheModAndSetsThePrice() throws Exception {
        SupplyManager supply = SupplyManager.getInstance();
        // With zero noise the moves are exact: supply 50 with mod 10 goes to 55, and the buyer's
        // -50 with mod -10 mirrors this to -55.
        gaussian(0);
        OfferRecord selling = offer(50, 10, 20);
        supply.randomizeSupply(selling);
        assertEquals(55, selling.getSupply());
        assertEquals(15, selling.getPrice());   // 20 * 12 / 16.5
        OfferRecord buying = offer(-50, -10, 20);
        supply.randomizeSupply(buying);
        assertEquals(-55, buying.getSupply());
        assertEquals(28, buying.getPrice());    // 20 * 16.5 / 12

        // Sellers stay sellers, buyers buyers; price and mod keep their floors.
        gaussian(-5);
        OfferRecord cheap = offer(2, 1, 1);
        supply.randomizeSupply(cheap);
        assertEquals(0, cheap.getSupply());
        assertEquals(1, cheap.getPrice());
        // From here, buying names a new offer with supply -2 and mod -1, and the adjust calls
        // below act on that offer.
        supply.randomizeSupply(buying = offer(-2, -1, 10));
        assertEquals(0, buying.getSupply());
        // Adjustments clamp the same way: 55 - 60 stops at 0, 0 + 30 stays 0 for a buyer, mod 10 -
        // 20 stops at 1 and mod -1 + 6 stays -1.
        supply.adjustSupply(selling, -60);
        supply.adjustSupply(buying, 30);
        supply.adjustSupplyMod(selling, -20);
        supply.adjustSupplyMod(buying, 6);
        assertEquals("0 0 1 -1", selling.getSupply() + " " + buying.getSupply() + " "
                + selling.getSupplyMod() + " " + buying.getSupplyMod());
    }

    @Test
    public void enumNamesAndCodes() {
        // The loops treat the stock and goal codes as contiguous ints, covering every pair between
        // the first and last constants.
        for (int stock = STOCK_TYPE_ART; stock <= STOCK_TYPE_ALIEN_ARTIFACTS; stock++) {
            assertEquals(stock, stockTypeOrdinal(stockTypeName(stock)));
            for (int goal = GOAL_TYPE_GATHER; goal <= GOAL_TYPE_PRODUCE; goal++) {
                assertEquals(goal, goalTypeFromPrefix(goalNameWithStock(goal, stock)));
                assertEquals(stock, parseGoalStock(goalNameWithStock(goal, stock)));
                assertEquals(goal, goalTypeFromPrefix(goalTypeName(goal)));
            }
        }
        assertEquals("GATHER_SPARE_PARTS", goalNameWithStock(GOAL_TYPE_GATHER, STOCK_TYPE_SPARE_PARTS));
        assertEquals("SELL", goalTypeName(GOAL_TYPE_SELL));
        // BALANCE carries no stock: a name built with a stock still parses as BALANCE, and parsing
        // a stock from the bare name gives -1.
        assertEquals(GOAL_TYPE_BALANCE, goalTypeFromPrefix(goalNameWithStock(GOAL_TYPE_BALANCE, 1)));
        assertEquals(-1, parseGoalStock("BALANCE"));
        assertEquals(PLANET_TYPE_ALIEN, planetTypeOrdinal("ALIEN"));
        assertEquals(EXPLORATION_TYPE_CAPTURE, explorationTypeOrdinal("CAPTURE"));
        // Unknown names, and codes outside each enum's range, must throw rather than map to some
        // default.
        assertFails(() -> stockTypeOrdinal("gold"), () -> stockTypeName(27), () -> planetTypeOrdinal("DESERT"),
                () -> explorationTypeOrdinal("MINE"), () -> goalTypeFromPrefix("WIN_GOLD"),
                () -> parseGoalStock("SELL_SAND"), () -> goalTypeName(GOAL_TYPE_PRODUCE + 1),
                () -> storageTypeName(7), () -> moduleTypeName(0), () -> buildingTypeName(3));
    }

    /**
     * Runs each call and expects SpaceFortuneError. fail() throws AssertionError, which this catch
     * does not take, so any call that returns normally fails the test.
     */
    private static void assertFails(Runnable... calls) {
        for (Runnable call : calls) {
            try {
                call.run();
                fail();
            } catch (SpaceFortuneError expected) {
            }
        }
    }

    /**
     * Lists every stored entity as its kind followed by its id, in the set's order and in
     * queryAll's order, so two listings are equal only for the same entities; it also raises
     * maxId.
     */
    private String ids(Set<String> kinds) {
        StringBuilder result = new StringBuilder();
        for (String kind : kinds) {
            for (Entity e : store.queryAll(kind)) {
                result.append(kind).append(e.getId()).append(' ');
                maxId = Math.max(maxId, e.getId());
            }
        }
        return result.toString();
    }

    /**
     * Builds a bare offer with no stock or planet, which is all SupplyManager's supply and price
     * arithmetic reads here.
     */
    private static OfferRecord offer(int supply, int mod, int basePrice) {
        OfferRecord offer = new OfferRecord();
        offer.setSupply(supply);
        offer.setSupplyMod(mod);
        offer.setBasePrice(basePrice);
        return offer;
    }

    /** Fixes the game's normal samples at value. */
    private static void gaussian(double value) throws ReflectiveOperationException {
        // RandomPicker keeps its generator in a private field of its singleton. The replacement
        // overrides only nextGaussian, so every Gaussian draw returns value while other draws stay
        // random.
        Field random = RandomPicker.class.getDeclaredField("random");
        random.setAccessible(true);
        random.set(RandomPicker.getInstance(), new Random() {
            @Override
            public synchronized double nextGaussian() {
                return value;
            }
        });
    }
}
