/*
 * Abstract entity store: entities are fetched by numeric id or string key, queried by model name
 * with a where-clause string, saved singly or in bulk, cleared, and round-tripped through JSON.
 * getNextId supplies ids for new entities.
 */
package com.sytarel.spacefortune.entities;

import com.sytarel.spacefortune.model.entities.Entity;

import java.util.ArrayList;
import java.util.List;

public abstract class DataStore {

    public abstract long getNextId();

    public abstract Entity getById(long id);

    public abstract Entity getByKey(String key);

    public abstract <T extends Entity> ArrayList<T> query(String modelName, String whereClause);

    public abstract void save(Entity entity);

    public abstract void saveAll(List<? extends Entity> entities);

    public abstract <T extends Entity> ArrayList<T> queryAll(String modelName);

    public abstract void clear();

    public abstract String toJson();

    public abstract void fromJson(String json);
}
