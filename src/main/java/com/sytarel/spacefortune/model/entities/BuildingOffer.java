/*
 * Pairs a building id with a planet id and an integer price, filled either from a parsed map
 * through the data store or through the empty constructor and setters.
 */
package com.sytarel.spacefortune.model.entities;

import com.sytarel.spacefortune.entities.DataStore;

import java.util.Map;

public class BuildingOffer extends Entity {
  
  public final static String KIND = "BuildingOffer";
  
  private long planetId;
  
  private long buildingId;
  
  private int price;
  
  public BuildingOffer(Map<String, Object> src, DataStore dataStore) {
    
    Building building = (Building) dataStore.getByKey((String) src.get("building"));
    
    buildingId = building.getId();
    
    // The price arrives as a Double and intValue truncates it, so 149.9 becomes 149; planetId is
    // not set here and stays 0 until setPlanetId runs.
    price = ((Double) src.get("price")).intValue();
    
  }

  public BuildingOffer() {
    
  }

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

  public int getPrice() {

    return price;
  }

  public void setPrice(int price) {

    this.price = price;
  }

  @Override
  public String getKind() {

    return KIND;
  }

}
