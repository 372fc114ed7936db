/*
 * Describes the AlienFrontier scenario: its title, intro and leaderboard resources, and its script
 * file "3.json", with no SKU.
 */
package com.sytarel.spacefortune.scenario;

import com.sytarel.spacefortune.R;

/**
 * Scenario object for description/unlock of the AlienFrontier scenario.
 */
public class AlienFrontierScenario extends Scenario {

    @Override
    public int getTitleRes() {
        return R.string.scenario_3;
    }

    @Override
    public int getIntroRes() {
        return R.string.scenario_3_intro;
    }

    @Override
    public int getLeaderboardRes() {
        return R.string.leaderboard_alien_frontier;
    }

    @Override
    public int getSkuRes() {
        // -1 is the value ScenarioType treats as having no SKU, so this scenario has no purchase
        // key.
        return -1;
    }

    @Override
    public String getFileName() {
        return "3.json";
    }
}
