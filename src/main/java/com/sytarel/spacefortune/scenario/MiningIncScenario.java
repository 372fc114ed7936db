/*
 * Describes the MiningInc scenario, a paid one with title, intro, leaderboard and SKU resources
 * and the script file "4.json".
 */
package com.sytarel.spacefortune.scenario;

import com.sytarel.spacefortune.R;

/**
 * Scenario object for description/unlock of the MiningInc scenario.
 */
public class MiningIncScenario extends Scenario {

    @Override
    public int getTitleRes() {
        return R.string.scenario_4;
    }

    @Override
    public int getIntroRes() {
        return R.string.scenario_4_intro;
    }

    @Override
    public int getLeaderboardRes() {
        return R.string.leaderboard_mining_inc;
    }

    @Override
    public int getSkuRes() {
        // Not -1, so this SKU string appears in ScenarioType.allKeys and can be matched by
        // fromKey.
        return R.string.sku_mining_inc;
    }

    @Override
    public String getFileName() {
        return "4.json";
    }

    @Override
    public boolean isPaid() {
        // Overridden to true, marking this as a paid scenario.
        return true;
    }
}
