/*
 * Persisted planet of a world, with a name that also serves as its unique key, an int type from
 * GameEnums, grid coordinates and a size. It is built either empty, to be filled through setters,
 * or from parsed scenario data.
 */
package com.sytarel.spacefortune.model.entities;

import com.sytarel.spacefortune.model.GameEnums;

import java.util.Map;

public class Planet extends Entity {

  public final static String KIND = "Planet";

  private long worldId;

  private String name;

  private int type;

  private int xCoord;

  private int yCoord;

  private int size;

  /**
   * Reads the parsed scenario data; worldId stays 0 until the caller sets it. Numbers must be
   * Doubles and are truncated.
   */
  public Planet(Map<String, Object> src) {

    name = (String) src.get("name");
    // GameEnums turns the type string into its ordinal, so the string must be a name that method
    // accepts.
    type = GameEnums.planetTypeOrdinal((String) src.get("type"));
    // Truncation at work: an xCoord of 3.7 is stored as 3.
    xCoord = ((Double) src.get("xCoord")).intValue();
    yCoord = ((Double) src.get("yCoord")).intValue();
    size = ((Double) src.get("size")).intValue();
  }

  /**
   * Leaves every field at its default for code that fills the planet through setters.
   */
  public Planet() {

  }

  public long getWorldId() {

    return worldId;
  }

  public void setWorldId(long worldId) {

    this.worldId = worldId;
  }

  public String getName() {

    return name;
  }

  public void setName(String name) {

    this.name = name;
  }

  public int getType() {

    return type;
  }

  public void setType(int type) {

    this.type = type;
  }

  public int getxCoord() {

    return xCoord;
  }

  public void setxCoord(int xCoord) {

    this.xCoord = xCoord;
  }

  public int getyCoord() {

    return yCoord;
  }

  public void setyCoord(int yCoord) {

    this.yCoord = yCoord;
  }

  public int getSize() {

    return size;
  }

  public void setSize(int size) {

    this.size = size;
  }

  @Override
  public String toName() {

    return name;
  }

  @Override
  public String getKind() {

    return KIND;
  }

}
