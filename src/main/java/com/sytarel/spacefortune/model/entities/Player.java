/*
 * Keeps a player's world id, ship id, unique id, balance and a map of scores keyed by String.
 * setBalance also writes the new balance into the score map under the key GameEnums gives for
 * Goal.TYPE_BALANCE. The field and that score stay equal only while balance changes go through
 * setBalance.
 */
package com.sytarel.spacefortune.model.entities;

import com.sytarel.spacefortune.model.GameEnums;

import java.util.HashMap;
import java.util.Map;

public class Player extends Entity {

  public final static String KIND = "Player";
  
  private long worldId;

  private String uniqueId;

  private long shipId;

  private int balance;
  
  /**
   * setScoresMap stores the given map itself, so later setScore calls write into that map.
   */
  private Map<String, Integer> scoresMap = new HashMap<String, Integer>();
  
  public long getWorldId() {

    return worldId;
  }

  public void setWorldId(long worldId) {

    this.worldId = worldId;
  }

  public long getShipId() {

    return shipId;
  }

  public void setShipId(long shipId) {

    this.shipId = shipId;
  }

  public int getBalance() {

    return balance;
  }

  public void setBalance(int credits) {

    this.balance = credits;
    setScore(GameEnums.goalTypeName(Goal.TYPE_BALANCE), credits);
  }

  public String getUniqueId() {

    return uniqueId;
  }

  public void setUniqueId(String uniqueId) {

    this.uniqueId = uniqueId;
  }

  public Map<String, Integer> getScoresMap() {
    return scoresMap;
  }

  public void setScoresMap(Map<String, Integer> scoresMap) {
    this.scoresMap = scoresMap;
  }
  
  /**
   * A key with no entry yields 0, so a fresh player gets 0 for every key. A key mapped to null
   * would throw when unboxed.
   */
  public int getScore(String scoreKey) {
    
    int result = 0;
    Map<String, Integer> scoresMap = getScoresMap();
    if(scoresMap.containsKey(scoreKey)) {
      result = scoresMap.get(scoreKey);
    }
    return result;
  }
  
  public void setScore(String scoreKey, int score) {
    
    Map<String, Integer> scoresMap = getScoresMap();
    scoresMap.put(scoreKey, score);
  }
  
  @Override
  public String toName() {

    return uniqueId;
  }

  @Override
  public String getKind() {

    return KIND;
  }

}
