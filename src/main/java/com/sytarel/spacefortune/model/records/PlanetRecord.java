/*
 * Reads what belongs to a planet — offers, building offers, explorations and a player's magazine —
 * by querying the shared DataStore with this planet's id. Each call runs a fresh query.
 */
package com.sytarel.spacefortune.model.records;

import com.sytarel.spacefortune.entities.DataStore;
import com.sytarel.spacefortune.entities.DataStoreProvider;
import com.sytarel.spacefortune.model.entities.Planet;

import java.util.List;
import java.util.Map;

public class PlanetRecord extends Planet {
    public PlanetRecord(Map<String, Object> properties) {
        super(properties);
    }

    public PlanetRecord() {

    }

    public List<OfferRecord> getOffers() {
        DataStore ds = DataStoreProvider.getDataStore();
        return ds.query("Offer", "planetId = " + getId());
    }

    public List<BuildingOfferRecord> getBuildingOffers() {
        DataStore ds = DataStoreProvider.getDataStore();
        return ds.query("BuildingOffer", "planetId = " + getId());
    }

    public List<ExplorationRecord> getExplorations() {
        DataStore ds = DataStoreProvider.getDataStore();
        return ds.query("Exploration", "planetId = " + getId());
    }

    /**
     * Returns the first magazine for this planet and the given player, or null when there is none;
     * any further matches are ignored. PlayerRecord.findMagazineOnPlanet runs the same query from
     * the player side.
     */
    public MagazineRecord findMagazineForPlayer(long playerId) {
        DataStore ds = DataStoreProvider.getDataStore();
        List<MagazineRecord> magazines = ds.query("Magazine", "planetId = " + getId() +
                " AND playerId = " + playerId);

        if (magazines.size() > 0)
            return magazines.get(0);

        return null;
    }
}
