/*
 * Receives the stock reward the player took in ExploreRewardDialog.
 */
package com.sytarel.spacefortune.views.dialogs;

import com.sytarel.spacefortune.model.records.StockLoadRecord;

public interface RewardListener {

    void onRewardChosen(StockLoadRecord reward);
}
