/*
 * Maps each scenario to a numeric id and one shared Scenario instance, and forwards every property
 * query to that instance. Static lookups scan values() in declaration order. fromId matches the
 * numeric id, fromKey matches a purchase key against the resolved SKU string, and allKeys gathers
 * those SKU strings. In all three, a SKU resource of -1 means the scenario has no SKU. Script
 * paths prefix the scenario's file name with "scns/". Price and unlock state come from the
 * PremiumManager singleton.
 */
package com.sytarel.spacefortune.scenario;

import com.sytarel.spacefortune.helpers.AppResources;
import com.sytarel.spacefortune.helpers.PremiumManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Enum for keeping track of all the available {@link Scenario}s and
 * their properties.
 */
public enum ScenarioType {

    /**
     * Tutorial #1
     */
    TUTORIAL_1(2, new Tutorial1Scenario()),

    /**
     * Tutorial #2
     */
    TUTORIAL_2(3, new Tutorial2Scenario()),

    /**
     * Tutorial #3
     */
    TUTORIAL_3(4, new Tutorial3Scenario()),

    /**
     * The Petro scenario.
     */
    PETRO(5, new PetroScenario()),

    /**
     * The FoodCrisis scenario.
     */
    FOOD_CRISIS(6, new FoodCrisisScenario()),

    /**
     * The AlienFrontier scenario.
     */
    ALIEN_FRONTIER(7, new AlienFrontierScenario()),

    /**
     * The MiningInc scenario.
     */
    MINING_INC(8, new MiningIncScenario()),

    /**
     * The GeminiSector scenario.
     */
    GEMINI_SECTOR(9, new GeminiSectorScenario()),

    /**
     * The NuclearFuel scenario.
     */
    NUCLEAR_FUEL(10, new NuclearFuelScenario()),

    /**
     * The scenario used for testing
     */
    TEST(1, new TestScenario());

    /**
     * Converts an ID to its corresponding ScenarioType.
     * 
     * @param id
     *            The ID of the scenario.
     * @return The ScenarioType with a matching ID, or null if none exists.
     */
    public static ScenarioType fromId(final int id) {
        // Linear scan, so declaration order does not affect the result as long as ids stay unique;
        // fromId(5) returns PETRO, and fromId(11) finds nothing and returns null.
        for (ScenarioType scenario : ScenarioType.values()) {
            if (scenario.getId() == id) {
                return scenario;
            }
        }
        return null;
    }

    /**
     * Converts an SKU key to its corresponding ScenarioType.
     * 
     * @param key
     *            The SKU key of the scenario.
     * @return The ScenarioType with a matching SKU, or null if none exists.
     */
    public static ScenarioType fromKey(final String key) {
        for (ScenarioType scenario : ScenarioType.values()) {
            // The -1 check comes first so no string lookup is made for scenarios without an SKU.
            // key must be non-null, since key.equals is called once a scenario with an SKU is
            // reached.
            if (scenario.getSkuRes() != -1
                    && key.equals(AppResources.getString2(scenario.getSkuRes()))) {
                return scenario;
            }
        }
        return null;
    }

    /**
     * Returns all the SKU keys for all scenarios that have an SKU.
     * 
     * @return A list of all SKU keys.
     */
    public static List<String> allKeys() {
        // A new list is built on every call. Its order follows declaration, so with the shown
        // types it holds the MINING_INC, GEMINI_SECTOR and NUCLEAR_FUEL strings in that order.
        ArrayList<String> keys = new ArrayList<String>();
        for (ScenarioType scenario : ScenarioType.values()) {
            if (scenario.getSkuRes() != -1) {
                keys.add(AppResources.getString2(scenario.getSkuRes()));
            }
        }

        return keys;
    }

    /**
     * Numeric id used by fromId; TEST uses 1 even though it is declared last.
     */
    private final int mId;
    /**
     * One Scenario object per constant, created once with the enum and shared by every caller.
     */
    private final Scenario mScenario;

    ScenarioType(final int id, final Scenario scenario) {
        mId = id;
        mScenario = scenario;
    }

    /**
     * Returns the ID of the scenario.
     * 
     * @return Scenario id.
     */
    public int getId() {
        return mId;
    }
    
    /**
     * Returns if this scenario is a tutorial.
     * 
     * @return True if this is a tutorial.
     */
    public boolean isTutorial() {
        return mScenario.isTutorial();
    }

    /**
     * Returns the title resource ID.
     * 
     * @return Title resource.
     */
    public int getTitleRes() {
        return mScenario.getTitleRes();
    }

    /**
     * Returns the intro text resource ID.
     * 
     * @return Intro resource.
     */
    public int getIntroRes() {
        return mScenario.getIntroRes();
    }

    /**
     * Returns the leaderboard ID resource.
     * 
     * @return Leaderboard ID resource.
     */
    public int getLeaderboardRes() {
        return mScenario.getLeaderboardRes();
    }

    /**
     * Returns the SKU resource.
     * 
     * @return SKU resource.
     */
    public int getSkuRes() {
        return mScenario.getSkuRes();
    }

    /**
     * Returns the path to the scenario script (for Assets class).
     * 
     * @return Path to script.
     */
    public String getScriptPath() {
        // For example, PETRO yields "scns/1.json" and TEST yields "scns/test.json".
        return "scns/" + mScenario.getFileName();
    }

    /**
     * Returns if this is a selectable scenario.
     * 
     * @return true if selectable.
     */
    public boolean isSelectable() {
        return mScenario.isSelectable();
    }

    /**
     * Returns if this is a paid scenario.
     * 
     * @return True if paid scenario.
     */
    public boolean isPaid() {
        return mScenario.isPaid();
    }

    /**
     * Returns the price of this scenario.
     * 
     * @return Price of this scenario.
     */
    public String getProgressKey() {
        // Returns whatever PremiumManager.getPrice reports for this type.
        return PremiumManager.getInstance().getPrice(this);
    }

    /**
     * Returns if this scenario has been paid for/unlocked.
     * 
     * @return True if this scenario has been paid for.
     */
    public boolean isUnlocked() {
        // Unlock state is read from PremiumManager's isOfferReady for this type, not from the
        // Scenario object.
        return PremiumManager.getInstance().isOfferReady(this);
    }
}
