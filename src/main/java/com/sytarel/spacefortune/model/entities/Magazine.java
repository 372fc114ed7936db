/*
 * Persisted storage a player owns on a planet, identified only by the planet and player ids;
 * StockLoad.holderId can point back to it.
 */
package com.sytarel.spacefortune.model.entities;

public class Magazine extends Entity {

  public final static String KIND = "Magazine";

  private long planetId;

  private long playerId;

  public long getPlanetId() {

    return planetId;
  }

  public void setPlanetId(long planetId) {

    this.planetId = planetId;
  }

  public long getPlayerId() {

    return playerId;
  }

  public void setPlayerId(long playerId) {

    this.playerId = playerId;
  }

  @Override
  public String getKind() {

    return KIND;
  }

}
