/*
 * Describes the scenario used for testing: it has its own title, intro and "test.json" script, has
 * no leaderboard and no SKU, and cannot be selected.
 */
package com.sytarel.spacefortune.scenario;

import com.sytarel.spacefortune.R;

class TestScenario extends Scenario {

    @Override
    public int getTitleRes() {
        return R.string.scenario_test;
    }

    @Override
    public int getIntroRes() {
        return R.string.scenario_test_intro;
    }

    @Override
    public int getLeaderboardRes() {
        // -1 is returned in place of a leaderboard resource.
        return -1;
    }

    @Override
    public int getSkuRes() {
        return -1;
    }

    @Override
    public String getFileName() {
        return "test.json";
    }

    @Override
    public boolean isSelectable() {
        // Overridden to false, so ScenarioType.isSelectable reports TEST as not selectable.
        return false;
    }

}
