/*
 * Keeps the single TradeManager in a static field, created on the first getInstance call; the
 * private constructor makes getInstance the only way to get one.
 */
package com.sytarel.spacefortune.entities;

/**
 * The concrete TradeManager; the whole app shares the one instance from getInstance().
 */
public class TradeManagerImpl extends TradeManager {

    private static TradeManagerImpl instance;

    public static TradeManagerImpl getInstance() {
        if (instance == null) {
            instance = new TradeManagerImpl();
        }
        return instance;
    }

    private TradeManagerImpl() {
    }
}
