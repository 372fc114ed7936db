/*
 * Receives the exploration option the player confirmed in ExploreConfirmDialog.
 */
package com.sytarel.spacefortune.views.dialogs;

import com.sytarel.spacefortune.model.records.ExplorationRecord;

public interface ExploreConfirmListener {

    void onExploreConfirmed(ExplorationRecord option);
}
