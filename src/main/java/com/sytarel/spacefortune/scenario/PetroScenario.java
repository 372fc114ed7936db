/*
 * Describes the PetroBusiness scenario by its title, intro and leaderboard resources, and its
 * script file "1.json".
 */
package com.sytarel.spacefortune.scenario;

import com.sytarel.spacefortune.R;

/**
 * Scenario object for description/unlock of the PetroBusiness scenario.
 */
public class PetroScenario extends Scenario {

    @Override
    public int getTitleRes() {
        return R.string.scenario_1;
    }

    @Override
    public int getIntroRes() {
        return R.string.scenario_1_intro;
    }

    @Override
    public int getLeaderboardRes() {
        return R.string.leaderboard_petro_business;
    }

    @Override
    public int getSkuRes() {
        // -1 marks no SKU, so ScenarioType's fromKey and allKeys skip this scenario.
        return -1;
    }

    @Override
    public String getFileName() {
        return "1.json";
    }
}
