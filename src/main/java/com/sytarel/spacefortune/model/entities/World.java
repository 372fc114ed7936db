/*
 * Persisted world state: its size, the turn limit, the current time and the scenario it was
 * started from.
 */
package com.sytarel.spacefortune.model.entities;

public class World extends Entity {

  public final static String KIND = "World";

  private int size;

  private int turnLimit;

  private int time;

  /**
   * An int from the scenario side, unlike the long entity ids used for links elsewhere.
   */
  private int scenarioId;

  public int getSize() {

    return size;
  }

  public void setSize(int size) {

    this.size = size;
  }

  public int getTurnLimit() {

    return turnLimit;
  }

  public void setTurnLimit(int turnLimit) {

    this.turnLimit = turnLimit;
  }

  public int getTime() {

    return time;
  }

  public void setTime(int time) {

    this.time = time;
  }

  public int getScenarioId() {

    return scenarioId;
  }

  public void setScenarioId(int scenarioId) {

    this.scenarioId = scenarioId;
  }

  @Override
  public String getKind() {

    return KIND;
  }

}
