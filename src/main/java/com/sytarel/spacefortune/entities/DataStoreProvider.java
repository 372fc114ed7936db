/*
 * Hands out the EntitiesMap singleton as the app's DataStore.
 */
package com.sytarel.spacefortune.entities;

public class DataStoreProvider {
    public static DataStore getDataStore() {
        return EntitiesMap.getInstance();
    }
}
