/*
 * Persisted building whose int type and stockType are indexes that GameEnums turns into names;
 * toName joins them into the key by which scenarios find the building.
 */
package com.sytarel.spacefortune.model.entities;

import com.sytarel.spacefortune.model.GameEnums;

public class Building extends Entity {

  public final static String KIND = "Building";

  private int type;

  /**
   * -1 for a building tied to no stock.
   */
  private int stockType;

  public int getType() {

    return type;
  }

  public void setType(int type) {

    this.type = type;
  }

  public int getStockType() {

    return stockType;
  }

  public void setStockType(int stockType) {

    this.stockType = stockType;
  }

  /**
   * The key scenarios use for the building, built like the goal keys: "FACTORY_GOLD", "OFFICE".
   */
  @Override
  public String toName() {

    String name = GameEnums.buildingTypeName(type);
    return stockType != Stock.TYPE_NA ? name + "_" + GameEnums.stockTypeName(stockType) : name;
  }

  @Override
  public String getKind() {

    return KIND;
  }

}
