/*
 * Persisted ship module with a type, an optional storage type and a price; toName joins the first
 * two through GameEnums into the key scenarios use.
 */
package com.sytarel.spacefortune.model.entities;

import com.sytarel.spacefortune.model.GameEnums;

public class Module extends Entity {

  public final static String KIND = "Module";

  private int type;

  /**
   * -1 for a module tied to no storage.
   */
  private int storageType;

  private int price;

  public int getType() {

    return type;
  }

  public void setType(int type) {

    this.type = type;
  }

  public int getStorageType() {

    return storageType;
  }

  public void setStorageType(int storageType) {

    this.storageType = storageType;
  }

  public int getPrice() {

    return price;
  }

  public void setPrice(int price) {

    this.price = price;
  }

  /**
   * The key scenarios use for the module, built like the goal keys: "CARGO_CRATES", "ENGINES".
   */
  @Override
  public String toName() {

    String name = GameEnums.moduleTypeName(type);
    // The suffix is added only when storageType differs from Stock.STORAGE_TYPE_NA; otherwise the
    // key is the bare type name.
    return storageType != Stock.STORAGE_TYPE_NA ? name + "_" + GameEnums.storageTypeName(storageType) : name;
  }

  @Override
  public String getKind() {

    return KIND;
  }

}
