/*
 * Links a stock load to its stock and to its holder, which may be any entity, such as a ship or a
 * magazine.
 */
package com.sytarel.spacefortune.model.records;

import com.sytarel.spacefortune.entities.DataStore;
import com.sytarel.spacefortune.entities.DataStoreProvider;
import com.sytarel.spacefortune.model.entities.Entity;
import com.sytarel.spacefortune.model.entities.StockLoad;

public class StockLoadRecord extends StockLoad {
    public StockRecord getStock() {
        DataStore ds = DataStoreProvider.getDataStore();
        return (StockRecord) ds.getById(getStockId());
    }

    public void setStock(StockRecord value) {
        setStockId(value.getId());

        DataStore ds = DataStoreProvider.getDataStore();
        ds.save(value);
    }

    /**
     * Takes any Entity, so a load can be attached to a ship or a magazine; only the id is kept on
     * the load, and the holder passed in is saved.
     */
    public void setHolder(Entity holder) {
        setHolderId(holder.getId());

        DataStore ds = DataStoreProvider.getDataStore();
        ds.save(holder);
    }
}
