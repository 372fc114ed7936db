/*
 * Lets ship and magazine records be read alike as owners of stock loads.
 */
package com.sytarel.spacefortune.model.records;

import java.util.List;

public interface StockHolder {
    List<StockLoadRecord> getStockLoads();
}
