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

    public int pickRandom(int []values) {
        int randomIndex = random.nextInt(values.length);
        return values[randomIndex];
    }

    public Entity pickRandomEntity(String whereClause) {
        ArrayList<? extends Entity> entities = DataStoreProvider.getDataStore().queryAll(whereClause);
        if (entities.size() > 0) {
            int randomIndex = random.nextInt(entities.size());
            return entities.get(randomIndex);
        }
        return null;
    }
    public Entity pickRandomEntity(String whereClause, String order) {
        ArrayList<? extends Entity> entities = DataStoreProvider.getDataStore().query(whereClause, order);
        if (entities.size() > 0) {
            int randomIndex = random.nextInt(entities.size());
            return entities.get(randomIndex);
        }
        return null;
    }
}
