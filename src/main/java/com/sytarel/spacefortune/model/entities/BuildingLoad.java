/*
 * Persisted count linking a building, a planet and a player with an int amount; the links are
 * plain long ids, so the entities they name must be fetched separately.
 */
package com.sytarel.spacefortune.model.entities;

public class BuildingLoad extends Entity {

  public final static String KIND = "BuildingLoad";

  private long buildingId;

  private long planetId;

  private long playerId;

  private int amount;

  public long getBuildingId() {

    return buildingId;
  }

  public void setBuildingId(long buildingId) {

    this.buildingId = buildingId;
  }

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
