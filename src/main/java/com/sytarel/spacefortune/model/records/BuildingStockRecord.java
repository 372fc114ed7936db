/*
 * Resolves a building's stock through the store's key lookup rather than by id. The int stock type
 * is turned into its name, so type 13 is fetched under the key "STEEL".
 */
package com.sytarel.spacefortune.model.records;

import com.sytarel.spacefortune.entities.DataStore;
import com.sytarel.spacefortune.entities.DataStoreProvider;
import com.sytarel.spacefortune.model.GameEnums;
import com.sytarel.spacefortune.model.entities.Building;

public class BuildingStockRecord extends Building {
    public StockRecord getStock() {
        DataStore ds = DataStoreProvider.getDataStore();
        return (StockRecord) ds.getByKey(GameEnums.stockTypeName(getStockType()));
    }
}
