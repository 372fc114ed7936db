/*
 * Resolves an offer's stock and planet by id through the shared DataStore. The stock is looked up
 * by id here, whereas BuildingStockRecord looks it up by name key.
 */
package com.sytarel.spacefortune.model.records;

import com.sytarel.spacefortune.entities.DataStore;
import com.sytarel.spacefortune.entities.DataStoreProvider;
import com.sytarel.spacefortune.model.entities.Offer;

import java.util.Map;

public class OfferRecord extends Offer {
    public OfferRecord(Map<String, Object> properties) {
        super(properties);
    }

    public OfferRecord() {

    }

    public StockRecord getStock() {
        DataStore ds = DataStoreProvider.getDataStore();
        return (StockRecord) ds.getById(getStockId());
    }

    public PlanetRecord getPlanet() {
        DataStore ds = DataStoreProvider.getDataStore();
        return (PlanetRecord) ds.getById(getPlanetId());
    }
}
