/*
 * Turns a building load's stored player, planet and building ids into their records, fetching each
 * from the shared DataStore on every call and casting it. Nothing is cached, so each getter
 * reflects what the store holds at that moment.
 */
package com.sytarel.spacefortune.model.records;

import com.sytarel.spacefortune.entities.DataStore;
import com.sytarel.spacefortune.entities.DataStoreProvider;
import com.sytarel.spacefortune.model.entities.BuildingLoad;

public class BuildingLoadRecord extends BuildingLoad {
    public PlayerRecord getPlayer() {
        DataStore ds = DataStoreProvider.getDataStore();
        return (PlayerRecord) ds.getById(getPlayerId());
    }

    public PlanetRecord getPlanet() {
        DataStore ds = DataStoreProvider.getDataStore();
        return (PlanetRecord) ds.getById(getPlanetId());
    }

    public BuildingStockRecord getBuilding() {
        DataStore ds = DataStoreProvider.getDataStore();
        return (BuildingStockRecord) ds.getById(getBuildingId());
    }
}
