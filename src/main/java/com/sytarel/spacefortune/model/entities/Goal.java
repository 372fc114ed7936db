/*
 * Describes a target for a world. The same type string from the source map is kept as the score
 * key and also parsed by GameEnums into a goal type and a stock type. The value and isPrimary
 * entries give the target number and the primary flag. The empty constructor and setters allow
 * building one without a map.
 */
package com.sytarel.spacefortune.model.entities;

import com.sytarel.spacefortune.model.GameEnums;

import java.util.Map;

public class Goal extends Entity {
  
  public final static String KIND = "Goal";
  
  public final static int TYPE_BALANCE = 1;
  public final static int TYPE_GATHER = 2;
  public final static int TYPE_SELL = 3;
  public final static int TYPE_BUY = 4;
  public final static int TYPE_PRODUCE = 5;
  
  private long worldId;
  
  private String scoreKey;

  private int goalValue;
      
  private int type;
  
  private int stockType;
  
  private boolean isPrimary;
  
  public Goal() {
    
  }
  
  public Goal(Map<String, Object> src) {
    
    // scoreKey keeps the raw string unchanged, in the same String form that Player.getScore and
    // setScore take as a key.
    scoreKey = (String) src.get("type");
    type = GameEnums.goalTypeFromPrefix((String) src.get("type"));
    stockType = GameEnums.parseGoalStock((String) src.get("type"));
    goalValue = ((Double) src.get("value")).intValue();
    // A missing isPrimary entry throws NullPointerException when it is unboxed.
    isPrimary = ((Boolean) src.get("isPrimary"));
  }
  
  public long getWorldId() {

    return worldId;
  }

  public void setWorldId(long worldId) {

    this.worldId = worldId;
  }

  public String getScoreKey() {

    return scoreKey;
  }

  public void setScoreKey(String scoreKey) {

    this.scoreKey = scoreKey;
  }

  public int getGoalValue() {

    return goalValue;
  }

  public void setGoalValue(int goalValue) {

    this.goalValue = goalValue;
  }

  public int getType() {

    return type;
  }

  public void setType(int type) {

    this.type = type;
  }

  public int getStockType() {

    return stockType;
  }

  public void setStockType(int stockType) {

    this.stockType = stockType;
  }

  public boolean isPrimary() {
    return isPrimary;
  }

  public void setPrimary(boolean isPrimary) {
    this.isPrimary = isPrimary;
  }

  @Override
  public String getKind() {

    return KIND;
  }

}
