/*
 * Base class each scenario extends. Subclasses supply resource ids for texts, leaderboard and SKU,
 * plus the script file name. They override the three flag methods only where a scenario differs
 * from the defaults.
 */
package com.sytarel.spacefortune.scenario;

/**
 * Description of one scenario: its texts, leaderboard, SKU and script file. By default a
 * scenario is no tutorial, can be selected and is free.
 */
public abstract class Scenario {

    public abstract int getTitleRes();

    public abstract int getIntroRes();

    /**
     * -1 for no leaderboard.
     */
    public abstract int getLeaderboardRes();

    /**
     * -1 for no SKU.
     */
    public abstract int getSkuRes();

    /**
     * Name of the script under the assets' scns folder.
     */
    public abstract String getFileName();

    public boolean isTutorial() {
        return false;
    }

    public boolean isSelectable() {
        return true;
    }

    public boolean isPaid() {
        return false;
    }
}
