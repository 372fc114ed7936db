/*
 * Goal entity with a world link. setWorld writes the world id onto this goal and saves the passed
 * world record; this goal itself is not saved by that call.
 */
package com.sytarel.spacefortune.model.records;

import com.sytarel.spacefortune.entities.DataStore;
import com.sytarel.spacefortune.entities.DataStoreProvider;
import com.sytarel.spacefortune.model.entities.Goal;

import java.util.Map;

public class GoalRecord extends Goal {
    public GoalRecord(Map<String, Object> properties) {
        super(properties);
    }

    public GoalRecord() {

    }

    public void setWorld(WorldRecord wr) {
        setWorldId(wr.getId());

        DataStore ds = DataStoreProvider.getDataStore();
        ds.save(wr);
    }
}
