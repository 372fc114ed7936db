/*
 * Reads a world's planets, events and goals by querying the shared DataStore with this world's id,
 * and attaches a list of events to the world.
 */
package com.sytarel.spacefortune.model.records;

import com.sytarel.spacefortune.entities.DataStore;
import com.sytarel.spacefortune.entities.DataStoreProvider;
import com.sytarel.spacefortune.model.entities.World;

import java.util.List;

public class WorldRecord extends World {
    public List<PlanetRecord> getPlanets() {
        DataStore ds = DataStoreProvider.getDataStore();
        return ds.query("Planet", "worldId = " + getId());
    }

    public List<EventRecord> getEvents() {
        DataStore ds = DataStoreProvider.getDataStore();
        return ds.query("Event", "worldId = " + getId());
    }

    /**
     * Sets worldId on each event directly rather than through EventRecord.setWorld, so the world
     * is not saved once per event; only the events are saved, in one saveAll call.
     */
    public void setEvents(List<EventRecord> events) {
        for (EventRecord e : events)
            e.setWorldId(getId());

        DataStore ds = DataStoreProvider.getDataStore();
        ds.saveAll(events);
    }

    public List<GoalRecord> getGoals() {
        DataStore ds = DataStoreProvider.getDataStore();
        return ds.query("Goal", "worldId = " + getId());
    }
}
