/*
 * Describes the first tutorial scenario: it is flagged as a tutorial, has title and intro
 * resources and the script "tut1.json", and has neither a leaderboard nor an SKU.
 */
package com.sytarel.spacefortune.scenario;

import com.sytarel.spacefortune.R;

/**
 * Scenario object for description of the first tutorial
 */
public class Tutorial1Scenario extends Scenario {
    
    @Override
    public boolean isTutorial() {
        // Overridden to true; ScenarioType.isTutorial forwards this for TUTORIAL_1.
        return true;
    }

    @Override
    public int getTitleRes() {
        return R.string.scenario_tutorial_1;
    }

    @Override
    public int getIntroRes() {
        return R.string.scenario_tutorial_1_intro;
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
        return "tut1.json";
    }
}
