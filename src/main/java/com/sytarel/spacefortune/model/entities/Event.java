/*
 * Records one occurrence in a world as plain data: an integer type code from the TYPE_ constants,
 * an integer time, the id of the affected entity, an integer change amount and a handled flag. It
 * holds only fields with getters and setters, so it keeps no rule tying these values together.
 */
package com.sytarel.spacefortune.model.entities;

public class Event extends Entity {
  
  public final static String KIND = "Event";
  
  /**
   * The codes fall into two runs, 1 to 6 and 10 to 17, with 7 to 9 unused. The type field is a
   * plain int, so nothing here rejects a value outside these constants.
   */
  public final static int TYPE_UPDATE_OFFERS = 1;
  public final static int TYPE_RANDOM_GAME_EVENT = 2;
  public final static int TYPE_GAME_END = 3;
  public final static int TYPE_GAME_END_CLOSE = 4;
  public final static int TYPE_GAME_EVENT_END = 5;
  public final static int TYPE_UPDATE_PRODUCTION = 6;
  
  public final static int TYPE_OFFER_SUPPLY_CHANGE = 10;
  public final static int TYPE_OFFER_MOD_CHANGE = 11;
  public final static int TYPE_OFFER_REMOVED = 12;
  public final static int TYPE_OFFER_ADDED = 13;
  public final static int TYPE_BUILDING_PRICE_CHANGE = 14;
  public final static int TYPE_PIRACY_THREAT_CHANGE = 15;
  public final static int TYPE_PLANET_BLOCKADE = 16;
  public final static int TYPE_MODULES_PRICE_CHANGE = 17;
  
  private long worldId;

  private int type;

  private int time;

  private long affectedEntityId;

  private int change;

  /**
   * Starts false for every new event, and setHandled is the only way to change it.
   */
  private boolean handled = false;

  public long getWorldId() {

    return worldId;
  }

  public void setWorldId(long worldId) {

    this.worldId = worldId;
  }

  public int getType() {

    return type;
  }

  public void setType(int type) {

    this.type = type;
  }

  public int getTime() {

    return time;
  }

  public void setTime(int time) {

    this.time = time;
  }

  public long getAffectedEntityId() {

    return affectedEntityId;
  }

  public void setAffectedEntityId(long affectedEntityId) {

    this.affectedEntityId = affectedEntityId;
  }

  public int getChange() {

    return change;
  }

  public void setChange(int change) {

    this.change = change;
  }

  public boolean isHandled() {

    return handled;
  }

  public void setHandled(boolean handled) {

    this.handled = handled;
  }

  @Override
  public String getKind() {

    return KIND;
  }
}
