/*
 * Links a ship id to a module id with an integer amount. The map constructor looks the module up
 * in the data store by its key string and reads startAmount as the amount. It leaves shipId at 0
 * for the caller to set.
 */
package com.sytarel.spacefortune.model.entities;

import com.sytarel.spacefortune.entities.DataStore;

import java.util.Map;

public class ModuleLoad extends Entity {

  public final static String KIND = "ModuleLoad";
  
  private long shipId;
  
  private long moduleId;
  
  private int amount;
  
  public ModuleLoad(Map<String, Object> parameters, DataStore dataStore) {
    
    Module module = (Module) dataStore.getByKey((String) parameters.get("module"));
    
    this.moduleId = module.getId();
    
    // startAmount comes as a Double and intValue truncates it, so 5.9 gives 5.
    this.amount = ((Double) parameters.get("startAmount")).intValue();
  }

  public ModuleLoad() {

  }

  public long getShipId() {

    return shipId;
  }

  public void setShipId(long shipId) {

    this.shipId = shipId;
  }

  public long getModuleId() {

    return moduleId;
  }

  public void setModuleId(long moduleId) {

    this.moduleId = moduleId;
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
