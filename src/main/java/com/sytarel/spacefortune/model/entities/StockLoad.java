/*
 * Persisted amount of one stock held by a ship or magazine, linked to both only through their long
 * ids.
 */
package com.sytarel.spacefortune.model.entities;

public class StockLoad extends Entity {

  public final static String KIND = "StockLoad";

  private long stockId;

  /**
   * Id of the ship or magazine holding the load.
   */
  private long holderId;

  private int amount;

  public long getStockId() {

    return stockId;
  }

  public void setStockId(long stockId) {

    this.stockId = stockId;
  }

  public long getHolderId() {

    return holderId;
  }

  public void setHolderId(long holderId) {

    this.holderId = holderId;
  }

  public int getAmount() {

    return amount;
  }

  public void setAmount(int amount) {

    this.amount = amount;
  }

  @Override
  public String getKind() {

    return KIND;
  }

}
