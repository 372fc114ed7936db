/*
 * Holds a stock offer on a planet: the stock id, current price, base price, supply, a supply
 * modifier and a visible flag. The map constructor resolves the stock through the shared
 * DataStoreProvider store, not through a passed-in store. It fills base price, supply, supplyMod
 * and visible, but sets neither price nor planetId, which stay 0 until their setters run.
 */
package com.sytarel.spacefortune.model.entities;

import com.sytarel.spacefortune.entities.DataStoreProvider;

import java.util.Map;

public class Offer extends Entity {

  public final static String KIND = "Offer";

  private long stockId;

  private long planetId;

  private int price;

  private int basePrice;

  private int supply;

  private int supplyMod;

  private boolean visible;
  
  public Offer(Map<String, Object> src) {

    // If the lookup returns null, stock.getId throws NullPointerException, so the stock must
    // already be stored under that key.
    Stock stock = (Stock) DataStoreProvider.getDataStore().getByKey(
        (String) src.get("stock"));

    this.stockId = stock.getId();

    // Each number arrives as a Double and intValue truncates it, so 12.9 becomes 12.
    this.basePrice = ((Double) src.get("basePrice")).intValue();

    this.supply = ((Double) src.get("supply")).intValue();

    this.supplyMod = ((Double) src.get("supplyMod")).intValue();

    this.visible = (Boolean) src.get("visible");
  }

  public Offer() {

  }

  public long getStockId() {

    return stockId;
  }

  public void setStockId(long stockId) {

    this.stockId = stockId;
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

  public int getBasePrice() {

    return basePrice;
  }

  public void setBasePrice(int basePrice) {

    this.basePrice = basePrice;
  }

  public int getSupply() {

    return supply;
  }

  public void setSupply(int supply) {

    this.supply = supply;
  }

  public int getSupplyMod() {

    return supplyMod;
  }

  public void setSupplyMod(int supplyMod) {

    this.supplyMod = supplyMod;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  @Override
  public String getKind() {

    return KIND;
  }

}
