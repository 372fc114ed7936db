/*
 * Static helpers for map geometry, travel time and resale prices: straight-line distance, a ship's
 * distance and turn count to a planet measured from its current planet, and a one-third sell
 * value.
 */
package com.sytarel.spacefortune.entities;

import com.sytarel.spacefortune.model.records.BuildingOfferRecord;
import com.sytarel.spacefortune.model.records.ModuleRecord;
import com.sytarel.spacefortune.model.records.PlanetRecord;
import com.sytarel.spacefortune.model.records.ShipRecord;

public class MathUtils{

    public static double distance(int x1, int y1, int x2, int y2) {
        int deltaX = x1 - x2;
        int deltaY = y1 - y2;
        return Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    public static double distanceBetween(ShipRecord ship, PlanetRecord targetPlanet) {
        PlanetRecord origin = ship.getCurrentPlanet();
        return distance(origin.getxCoord(), origin.getyCoord(), targetPlanet.getxCoord(), targetPlanet.getyCoord());
    }

    public static int travelTurnsForDistance(double distance, ShipRecord ship) {
        // One turn per 100 units of distance (rounded), plus one
        return (int) (Math.round(distance / 100.0) + 1L);
    }

    public static int travelTurnsTo(PlanetRecord targetPlanet, ShipRecord ship) {
        double distance = distanceBetween(ship, targetPlanet);
        return travelTurnsForDistance(distance, ship);
    }

    public static int buildingSellValue(BuildingOfferRecord buildingOffer) {
        int buyPrice = buildingOffer.getPrice();
        // Integer division truncates: a price of 100 sells for 33, and any price below 3 sells for
        // 0.
        int sellValue = buyPrice / 3;
        return sellValue;
    }

    public static int moduleSellValue(ModuleRecord module) {
        int buyPrice = module.getPrice();
        int sellValue = buyPrice / 3;
        return sellValue;
    }
}
