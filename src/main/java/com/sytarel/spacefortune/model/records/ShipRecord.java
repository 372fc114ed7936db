/*
 * Treats a ship as a StockHolder and links it to its current planet and its module loads. Stock
 * loads are matched by holderId and module loads by shipId, each read fresh from the shared
 * DataStore.
 */
package com.sytarel.spacefortune.model.records;

import com.sytarel.spacefortune.entities.DataStore;
import com.sytarel.spacefortune.entities.DataStoreProvider;
import com.sytarel.spacefortune.model.entities.Ship;

import java.util.List;

public class ShipRecord extends Ship implements StockHolder {
    public PlanetRecord getCurrentPlanet() {
        DataStore ds = DataStoreProvider.getDataStore();
        return (PlanetRecord) ds.getById(getCurrentPlanetId());
    }

    /**
     * The ship gets only the planet id; the save applies to the planet record passed in, not to
     * this ship.
     */
    public void setCurrentPlanet(PlanetRecord pr) {
        setCurrentPlanetId(pr.getId());

        DataStore ds = DataStoreProvider.getDataStore();
        ds.save(pr);
    }

    @Override
    public List<StockLoadRecord> getStockLoads() {
        DataStore ds = DataStoreProvider.getDataStore();
        return ds.query("StockLoad", "holderId = " + getId());
    }

    /**
     * Stamps each given load with this ship's id, then saves them all; loads already held but left
     * out of the list are not touched.
     */
    public void setStockLoads(List<StockLoadRecord> loads) {
        for (StockLoadRecord load : loads)
            load.setHolderId(getId());

        DataStore ds = DataStoreProvider.getDataStore();
        ds.saveAll(loads);
    }

    public List<ModuleLoadRecord> getModuleLoads() {
        DataStore ds = DataStoreProvider.getDataStore();
        return ds.query("ModuleLoad", "shipId = " + getId());
    }
}
