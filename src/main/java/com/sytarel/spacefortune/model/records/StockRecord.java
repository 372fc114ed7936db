/*
 * Adds nothing to Stock; it is the type that stock lookups cast to.
 */
package com.sytarel.spacefortune.model.records;

import com.sytarel.spacefortune.model.entities.Stock;

public class StockRecord extends Stock {
}
