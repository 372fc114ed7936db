/*
 * Describes the second tutorial scenario: it is flagged as a tutorial, has title and intro
 * resources and the script "tut2.json", and has neither a leaderboard nor an SKU.
 */
package com.sytarel.spacefortune.scenario;

import com.sytarel.spacefortune.R;

/**
 * Scenario object for desciption of the second tutorial
 */
public class Tutorial2Scenario extends Scenario {
    
    @Override
    public boolean isTutorial() {
        // Overridden to true; ScenarioType.isTutorial forwards this for TUTORIAL_2.
        return true;
    }

    @Override
    public int getTitleRes() {
        return R.string.scenario_tutorial_2;
    }

    @Override
    public int getIntroRes() {
        return R.string.scenario_tutorial_2_intro;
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
        return "tut2.json";
    }
}
