/*
 * Persisted record of one deal on an offer by a player: the amount and price, stamped with both
 * the world time and the device clock.
 */
package com.sytarel.spacefortune.model.entities;

public class DealHistory extends Entity {

  public final static String KIND = "DealHistory";

  private long offerId;

  private long playerId;

  /**
   * amount and price are plain ints; the class sets no sign or range on them and copies whatever
   * the setters receive.
   */
  private int amount;

  private int price;

  /**
   * World time of the deal.
   */
  private int time;

  /**
   * Device time in milliseconds.
   */
  private long localTimestamp;

  public long getOfferId() {

    return offerId;
  }

  public void setOfferId(long offerId) {

    this.offerId = offerId;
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

  public int getPrice() {

    return price;
  }

  public void setPrice(int price) {

    this.price = price;
  }

  public int getTime() {

    return time;
  }

  public void setTime(int time) {

    this.time = time;
  }

  public long getLocalTimestamp() {

    return localTimestamp;
  }

  public void setLocalTimestamp(long localTimestamp) {

    this.localTimestamp = localTimestamp;
  }

  @Override
  public String getKind() {

    return KIND;
  }

}
