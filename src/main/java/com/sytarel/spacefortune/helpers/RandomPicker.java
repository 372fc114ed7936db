/*
 * Shares one Random instance across the game for picking either a value from an int array or a
 * random stored entity of a model, optionally filtered.
 */
package com.sytarel.spacefortune.helpers;

import com.sytarel.spacefortune.entities.DataStoreProvider;
import com.sytarel.spacefortune.model.entities.Entity;

import java.util.ArrayList;
import java.util.Random;

public class RandomPicker {

    private static RandomPicker instance;
    private Random random = new Random();

    public static RandomPicker getInstance() {
        if (instance == null) {
            instance = new RandomPicker();
        }
        return instance;
    }

    private RandomPicker() {

    }

    public Random getRandom() {
        return random;
    }

    /**
     * Throws IllegalArgumentException on an empty array, since nextInt(0) is invalid; a length of
     * 3 yields an index from 0 to 2.
     */
    public int pickRandom(int []values) {
        int randomIndex = random.nextInt(values.length);
        return values[randomIndex];
    }

    /**
     * Queries every row of the model and picks one uniformly; returns null when none exist, so
     * callers must check the result.
     */
    public Entity pickRandomEntity(String modelName) {
        ArrayList<? extends Entity> entities = DataStoreProvider.getDataStore().queryAll(modelName);
        if (entities.size() > 0) {
            int randomIndex = random.nextInt(entities.size());
            return entities.get(randomIndex);
        }
        return null;
    }
    /**
     * Same as the unfiltered version, but only rows matching whereClause are candidates.
     */
    public Entity pickRandomEntity(String modelName, String whereClause) {
        ArrayList<? extends Entity> entities = DataStoreProvider.getDataStore().query(modelName, whereClause);
        if (entities.size() > 0) {
            int randomIndex = random.nextInt(entities.size());
            return entities.get(randomIndex);
        }
        return null;
    }
}
