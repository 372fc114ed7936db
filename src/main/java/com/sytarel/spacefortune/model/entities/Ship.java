/*
 * Persisted player ship: how many modules it can carry, its current and maximum energy, and the
 * planet it is on.
 */
package com.sytarel.spacefortune.model.entities;

public class Ship extends Entity {

  /**
   * The save file lists ships under this key.
   */
  public final static String KIND = "SHIP";

  private int moduleCapacity;

  private int maxEnergy;

  private int currentEnergy;

  /**
   * Holds a Planet's id rather than the Planet itself, so moving the ship means setting a new id.
   */
  private long currentPlanetId;

  public int getModuleCapacity() {

    return moduleCapacity;
  }

  public void setModuleCapacity(int moduleCapacity) {

    this.moduleCapacity = moduleCapacity;
  }

  public int getMaxEnergy() {

    return maxEnergy;
  }

  public void setMaxEnergy(int maxEnergy) {

    this.maxEnergy = maxEnergy;
  }

  public int getCurrentEnergy() {

    return currentEnergy;
  }

  public void setCurrentEnergy(int currentEnergy) {

    this.currentEnergy = currentEnergy;
  }

  public long getCurrentPlanetId() {

    return currentPlanetId;
  }

  public void setCurrentPlanetId(long currentPlanetId) {

    this.currentPlanetId = currentPlanetId;
  }

  @Override
  public String getKind() {

    return KIND;
  }

}
