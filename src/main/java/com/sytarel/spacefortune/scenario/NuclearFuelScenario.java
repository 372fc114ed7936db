/*
 * Describes the NuclearFuel scenario, a paid one with title, intro, leaderboard and SKU resources
 * and the script file "6.json".
 */
package com.sytarel.spacefortune.scenario;

import com.sytarel.spacefortune.R;

/**
 * Scenario object for description/unlock of the NuclearFuel scenario.
 */
public class NuclearFuelScenario extends Scenario {

    @Override
    public int getTitleRes() {
        return R.string.scenario_6;
    }

    @Override
    public int getIntroRes() {
        return R.string.scenario_6_intro;
    }

    @Override
    public int getLeaderboardRes() {
        return R.string.leaderboard_nuclear_fuel;
    }

    @Override
    public int getSkuRes() {
        // Not -1, so this SKU string appears in ScenarioType.allKeys and can be matched by
        // fromKey.
        return R.string.sku_nuclear_fuel;
    }

    @Override
    public String getFileName() {
        return "6.json";
    }

    @Override
    public boolean isPaid() {
        // Overridden to true, marking this as a paid scenario.
        return true;
    }
}
