/*
 * Links a player to a ship and a world and finds the player's magazine on a planet, all through
 * the shared DataStore. It also hooks score updates so that, while ScenarioManager reports a
 * running game, every score change triggers the trade manager's goal check.
 */
package com.sytarel.spacefortune.model.records;

import com.sytarel.spacefortune.entities.DataStore;
import com.sytarel.spacefortune.entities.DataStoreProvider;
import com.sytarel.spacefortune.entities.ModelProvider;
import com.sytarel.spacefortune.entities.ScenarioManager;
import com.sytarel.spacefortune.model.entities.Player;

import java.util.List;

public class PlayerRecord extends Player {
    public ShipRecord getShip() {
        DataStore ds = DataStoreProvider.getDataStore();
        return (ShipRecord) ds.getById(getShipId());
    }

    /**
     * The player gets only the ship id; the save applies to the ship record passed in.
     */
    public void setShip(ShipRecord sr) {
        setShipId(sr.getId());

        DataStore ds = DataStoreProvider.getDataStore();
        ds.save(sr);
    }

    public WorldRecord getWorld() {
        DataStore ds = DataStoreProvider.getDataStore();
        return (WorldRecord) ds.getById(getWorldId());
    }

    /**
     * Returns the first magazine on the given planet owned by this player, or null if none exists.
     */
    public MagazineRecord findMagazineOnPlanet(long planetId) {
        DataStore ds = DataStoreProvider.getDataStore();
        List<MagazineRecord> magazines = ds.query("Magazine", "planetId = " + planetId +
                " AND playerId = " + getId());

        if (magazines.size() > 0)
            return magazines.get(0);

        return null;
    }

    @Override
    public void setScore(String scoreKey, int score) {
        // The score is stored before any goal check, so checkGoals runs with the new value already
        // in place.
        super.setScore(scoreKey, score);

        // Only notify about score changes while a game is running
        if (ScenarioManager.getInstance().isGameRunning())
            ModelProvider.getTradeManager().checkGoals();
    }
}
