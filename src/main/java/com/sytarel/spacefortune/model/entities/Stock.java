/*
 * Classifies a good by a type code and a storage type code, and takes its name from the type
 * through GameEnums. Type codes run from 1 to 26 and storage codes from 1 to 6, and TYPE_NA and
 * STORAGE_TYPE_NA both hold -1.
 */
package com.sytarel.spacefortune.model.entities;

import com.sytarel.spacefortune.model.GameEnums;

public class Stock extends Entity {

  public final static String KIND = "Stock";

  public final static int TYPE_NA = -1;

  /**
   * TYPE_FIRST_ONE and TYPE_LAST_ONE share their values with TYPE_ART and TYPE_ALIEN_ARTIFACTS.
   * The inclusive range from first to last, 1 to 26, therefore covers every type constant with no
   * gaps.
   */
  public final static int TYPE_FIRST_ONE = 1;

  public final static int TYPE_ART = 1;

  public final static int TYPE_DRUGS = 2;

  public final static int TYPE_ELECTRONICS = 3;

  public final static int TYPE_FABRICS = 4;

  public final static int TYPE_FRUITS = 5;

  public final static int TYPE_GRAIN = 6;

  public final static int TYPE_SPARE_PARTS = 7;

  public final static int TYPE_CONSUMER_GOODS = 8;

  public final static int TYPE_EXPLOSIVES = 9;

  public final static int TYPE_URANIUM = 10;

  public final static int TYPE_WEAPONS = 11;

  public final static int TYPE_MACHINES = 12;

  public final static int TYPE_STEEL = 13;

  public final static int TYPE_VEHICLES = 14;

  public final static int TYPE_ROCKET_FUEL = 15;

  public final static int TYPE_PETROLEUM = 16;

  public final static int TYPE_INDUSTRIAL_CHEMICALS = 17;

  public final static int TYPE_WATER = 18;

  public final static int TYPE_CATTLE = 19;

  public final static int TYPE_EXOTIC_ANIMALS = 20;

  public final static int TYPE_POULTRY = 21;
  
  public final static int TYPE_COAL = 22;

  public final static int TYPE_GOLD = 23;

  public final static int TYPE_IRON = 24;

  public final static int TYPE_TITANIUM = 25;

  public final static int TYPE_ALIEN_ARTIFACTS = 26;

  public final static int TYPE_LAST_ONE = 26;

  public final static int STORAGE_TYPE_NA = -1;

  /**
   * Storage codes follow the same pattern: first and last equal CRATES and DANGEROUS, which gives
   * the gap-free range 1 to 6.
   */
  public final static int STORAGE_TYPE_FIRST_ONE = 1;

  public final static int STORAGE_TYPE_CRATES = 1;

  public final static int STORAGE_TYPE_CONTAINER = 2;

  public final static int STORAGE_TYPE_LIQUID = 3;

  public final static int STORAGE_TYPE_ORE = 4;

  public final static int STORAGE_TYPE_LIVESTOCK = 5;

  public final static int STORAGE_TYPE_DANGEROUS = 6;

  public final static int STORAGE_TYPE_LAST_ONE = 6;

  /**
   * Neither field is checked against these ranges. A new Stock leaves both at 0, which matches
   * none of the constants, including -1.
   */
  private int type;

  private int storageType;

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

  @Override
  public String toName() {

    return GameEnums.stockTypeName(type);
  }

  @Override
  public String getKind() {

    return KIND;
  }

}
