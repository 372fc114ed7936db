/*
 * Describes the FoodCrisis scenario by its title, intro and leaderboard resources, and its script
 * file "2.json".
 */
package com.sytarel.spacefortune.scenario;

import com.sytarel.spacefortune.R;

/**
 * Scenario object for description/unlock of the FoodCrisis scenario.
 */
public class FoodCrisisScenario extends Scenario {

    @Override
    public int getTitleRes() {
        return R.string.scenario_2;
    }

    @Override
    public int getIntroRes() {
        return R.string.scenario_2_intro;
    }

    @Override
    public int getLeaderboardRes() {
        return R.string.leaderboard_food_crisis;
    }

    @Override
    public int getSkuRes() {
        // -1 marks no SKU, so ScenarioType's fromKey and allKeys skip this scenario.
        return -1;
    }

    @Override
    public String getFileName() {
        return "2.json";
    }
}
