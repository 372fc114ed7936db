/*
 * Adds lookups from a building offer to its planet and building, plus a search for one player's
 * load on that building. Each call fetches the shared DataStore anew and casts the result; the
 * constructors only pass their arguments to BuildingOffer.
 */
package com.sytarel.spacefortune.model.records;

import com.sytarel.spacefortune.entities.DataStore;
import com.sytarel.spacefortune.entities.DataStoreProvider;
import com.sytarel.spacefortune.log.Logger;
import com.sytarel.spacefortune.model.entities.BuildingOffer;

import java.util.List;
import java.util.Map;

public class BuildingOfferRecord extends BuildingOffer {
    public BuildingOfferRecord() {

    }

    public BuildingOfferRecord(Map<String, Object> properties, DataStore dataStore) {
        super(properties, dataStore);
    }

    public PlanetRecord getPlanet() {
        DataStore ds = DataStoreProvider.getDataStore();
        return (PlanetRecord) ds.getById(getPlanetId());
    }

    public BuildingStockRecord getBuilding() {
        DataStore ds = DataStoreProvider.getDataStore();
        return (BuildingStockRecord) ds.getById(getBuildingId());
    }

    /**
     * Narrows loads to the one matching this offer's building and planet and the given player.
     * Logger.require checks that at most one row matched. When none did, the result is null, so
     * callers must handle a player with no load there yet.
     */
    public BuildingLoadRecord findBuildingLoadForPlayer(long playerId) {
        DataStore ds = DataStoreProvider.getDataStore();
        List<BuildingLoadRecord> loads = ds.query("BuildingLoad", "buildingId = " + getBuildingId() +
            " AND playerId = " + playerId + " AND planetId = " + getPlanetId());

        Logger.require(loads.size() <= 1, "GameBuildingOffer.getBuildingLoadForPlayer return " +
                loads.size() + " results while expected is 0 or 1");

        if (loads.size() == 1)
            return loads.get(0);

        return null;
    }
}
