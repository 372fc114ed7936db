/*
 * Gives an exploration stock row a lookup of its stock by id from the shared DataStore; the
 * constructor only forwards to ExplorationStock.
 */
package com.sytarel.spacefortune.model.records;

import com.sytarel.spacefortune.entities.DataStore;
import com.sytarel.spacefortune.entities.DataStoreProvider;
import com.sytarel.spacefortune.model.entities.ExplorationStock;

import java.util.Map;

public class ExplorationStockRecord extends ExplorationStock {
    public ExplorationStockRecord(Map<String, Object> props, DataStore ds) {
        super(props, ds);
    }

    public StockRecord getStock() {
        DataStore ds = DataStoreProvider.getDataStore();
        return (StockRecord) ds.getById(getStockId());
    }
}
