/*
 * Links a module load to its ship and its module by id, fetching and casting each from the shared
 * DataStore on every call. The constructors only forward to ModuleLoad.
 */
package com.sytarel.spacefortune.model.records;

import com.sytarel.spacefortune.entities.DataStore;
import com.sytarel.spacefortune.entities.DataStoreProvider;
import com.sytarel.spacefortune.model.entities.ModuleLoad;

import java.util.Map;

public class ModuleLoadRecord extends ModuleLoad {
    public ModuleLoadRecord(Map<String, Object> properties, DataStore dataStore) {
        super(properties, dataStore);
    }

    public ModuleLoadRecord() {

    }

    public ShipRecord getShip() {
        DataStore ds = DataStoreProvider.getDataStore();
        return (ShipRecord) ds.getById(getShipId());
    }

    public ModuleRecord getModule() {
        DataStore ds = DataStoreProvider.getDataStore();
        return (ModuleRecord) ds.getById(getModuleId());
    }
}
