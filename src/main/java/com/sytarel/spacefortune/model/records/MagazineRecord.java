/*
 * Treats a magazine as a StockHolder: its loads are the StockLoad rows whose holderId is this
 * magazine's id, read and written through the shared DataStore.
 */
package com.sytarel.spacefortune.model.records;

import com.sytarel.spacefortune.entities.DataStore;
import com.sytarel.spacefortune.entities.DataStoreProvider;
import com.sytarel.spacefortune.model.entities.Magazine;

import java.util.List;

public class MagazineRecord extends Magazine implements StockHolder {
    @Override
    public List<StockLoadRecord> getStockLoads() {
        DataStore ds = DataStoreProvider.getDataStore();
        return ds.query("StockLoad", "holderId = " + getId());
    }

    /**
     * Stamps each given load with this magazine's id and then saves them all; loads not in the
     * list are left as they are. An empty list saves nothing new.
     */
    public void setStockLoads(List<StockLoadRecord> loads) {
        for (StockLoadRecord load : loads)
            load.setHolderId(getId());

        DataStore ds = DataStoreProvider.getDataStore();
        ds.saveAll(loads);
    }
}
