/*
 * Splits an exploration's stock rows into what it needs and what it gives, querying
 * ExplorationStock rows by this exploration's id and their reward flag.
 */
package com.sytarel.spacefortune.model.records;

import com.sytarel.spacefortune.entities.DataStore;
import com.sytarel.spacefortune.entities.DataStoreProvider;
import com.sytarel.spacefortune.model.entities.Exploration;

import java.util.List;
import java.util.Map;

public class ExplorationRecord extends Exploration {
    public ExplorationRecord(Map<String, Object> props, DataStore ds) {
        super(props, ds);
    }

    /**
     * Rows with reward = false are the stocks the exploration requires; getRewardStocks returns
     * the complementary set with reward = true.
     */
    public List<ExplorationStockRecord> getRequiredStocks() {
        DataStore ds = DataStoreProvider.getDataStore();
        return ds.query("ExplorationStock", "explorationId = " + getId() + " AND reward = false");
    }

    public List<ExplorationStockRecord> getRewardStocks() {
        DataStore ds = DataStoreProvider.getDataStore();
        return ds.query("ExplorationStock", "explorationId = " + getId() + " AND reward = true");
    }
}
