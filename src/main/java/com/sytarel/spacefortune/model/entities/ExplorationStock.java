/*
 * Ties one stock and an amount to an exploration, marked as given or required. The map constructor
 * builds it from parsed script data and resolves the stock through the DataStore by its key.
 */
package com.sytarel.spacefortune.model.entities;

import com.sytarel.spacefortune.entities.DataStore;

import java.util.Map;

public class ExplorationStock extends Entity {

  public final static String KIND = "ExplorationStock";

  private long explorationId;

  private long stockId;

  private int amount;

  /**
   * true for a stock the exploration gives, false for one it requires.
   */
  private boolean reward;

  /**
   * "stock" is a data-store key, and only the stock's id is kept. explorationId stays 0 until the
   * caller sets it.
   */
  public ExplorationStock(Map<String, Object> src, DataStore dataStore) {

    // The entry under "stock" must be a String key naming a stored Stock; the result is cast to
    // Stock and dereferenced at once.
    Stock stock = (Stock) dataStore.getByKey((String) src.get("stock"));

    stockId = stock.getId();

    // The amount must arrive as a Double; intValue truncates toward zero, so 2.9 gives 2.
    amount = ((Double) src.get("amount")).intValue();

    // The reward entry must be present as a Boolean, since unboxing a null fails.
    reward = (Boolean) src.get("reward");
  }

  public long getExplorationId() {

    return explorationId;
  }

  public void setExplorationId(long explorationId) {

    this.explorationId = explorationId;
  }

  public long getStockId() {

    return stockId;
  }

  public void setStockId(long stockId) {

    this.stockId = stockId;
  }

  public int getAmount() {

    return amount;
  }

  public void setAmount(int amount) {

    this.amount = amount;
  }

  public boolean isReward() {
    return reward;
  }

  public void setReward(boolean reward) {
    this.reward = reward;
  }

  @Override
  public String getKind() {

    return KIND;
  }

}
