/*
 * Hands out the TradeManagerImpl singleton as the TradeManager.
 */
package com.sytarel.spacefortune.entities;

public class ModelProvider {

    public static TradeManager getTradeManager() {
        return TradeManagerImpl.getInstance();
    }
}
