/*
 * Holds a remaining count of explorations for a planet, with the kind kept as an int ordinal. The
 * map constructor reads the count and converts the type string through GameEnums. It leaves
 * planetId at 0 for a caller to set.
 */
package com.sytarel.spacefortune.model.entities;

import com.sytarel.spacefortune.entities.DataStore;
import com.sytarel.spacefortune.model.GameEnums;

import java.util.Map;

public class Exploration extends Entity {
  
  public final static String KIND = "Exploration";
  
  public final static int TYPE_EXPLORE = 1;
  public final static int TYPE_RAID = 2;
  public final static int TYPE_EXCAVATE = 3;
  public final static int TYPE_HARVEST = 4;
  public final static int TYPE_CAPTURE = 5;
  
  private long planetId;
  
  private int explorationsLeft;
  
  private int type;
  

  public Exploration(Map<String, Object> src,
      DataStore dataStore) {
    // The count arrives as a Double and intValue truncates it, so 3.7 becomes 3. A missing key
    // throws NullPointerException on unboxing.
    explorationsLeft = ((Double) src.get("explorationsLeft")).intValue();
    type = GameEnums.explorationTypeOrdinal((String) src.get("type"));
  }

  public long getPlanetId() {
    return planetId;
  }

  public void setPlanetId(long planetId) {
    this.planetId = planetId;
  }

  public int getExplorationsLeft() {
    return explorationsLeft;
  }

  public void setExplorationsLeft(int explorationsLeft) {
    this.explorationsLeft = explorationsLeft;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  @Override
  public String getKind() {

    return KIND;
  }

}
