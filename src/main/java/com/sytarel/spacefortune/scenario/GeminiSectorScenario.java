/*
 * Describes the GeminiSector scenario, a paid one with a title, intro, leaderboard and SKU
 * resource and the script file "5.json".
 */
package com.sytarel.spacefortune.scenario;

import com.sytarel.spacefortune.R;

/**
 * Scenario object for description/unlock of the GeminiSector scenario.
 */
public class GeminiSectorScenario extends Scenario {

    @Override
    public int getTitleRes() {
        return R.string.scenario_5;
    }

    @Override
    public int getIntroRes() {
        return R.string.scenario_5_intro;
    }

    @Override
    public int getLeaderboardRes() {
        return R.string.leaderboard_gemini_sector;
    }

    @Override
    public int getSkuRes() {
        // A real SKU resource, so ScenarioType lists its string among the purchase keys and
        // fromKey can match it.
        return R.string.sku_gemini_sector;
    }

    @Override
    public String getFileName() {
        return "5.json";
    }

    @Override
    public boolean isPaid() {
        // Overridden to true, marking this as a paid scenario.
        return true;
    }
}
