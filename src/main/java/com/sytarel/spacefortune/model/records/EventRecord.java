/*
 * Links an event to its world by id and resolves the entity the event affects, both through the
 * shared DataStore.
 */
package com.sytarel.spacefortune.model.records;

import com.sytarel.spacefortune.entities.DataStore;
import com.sytarel.spacefortune.entities.DataStoreProvider;
import com.sytarel.spacefortune.model.entities.Entity;
import com.sytarel.spacefortune.model.entities.Event;

public class EventRecord extends Event {
    public WorldRecord getWorld() {
        DataStore ds = DataStoreProvider.getDataStore();
        return (WorldRecord) ds.getById(getWorldId());
    }

    /**
     * This event gets only the world id; the save applies to the world record passed in.
     */
    public void setWorld(WorldRecord wr) {
        setWorldId(wr.getId());

        DataStore ds = DataStoreProvider.getDataStore();
        ds.save(wr);
    }

    /**
     * Returned as the base Entity without a cast, so the caller decides what kind of record it is.
     */
    public Entity getAffectedEntity() {
        DataStore ds = DataStoreProvider.getDataStore();
        return ds.getById(getAffectedEntityId());
    }
}
