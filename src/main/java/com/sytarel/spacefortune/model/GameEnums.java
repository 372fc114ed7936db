/*
 * Maps the game's int type codes to upper-case names and back, and builds and splits goal strings
 * such as "SELL_GOLD". Each code family is a set of int constants numbered from 1, so 0 and
 * negatives match no case. For unknown input the name methods return "N/A" and the parse methods
 * return -1, once Logger.fail has reported it and if it returns. goalNameWithStock builds goal
 * strings with stockTypeName; goalTypeFromPrefix and parseGoalStock take them apart again, the
 * stock part going through stockTypeOrdinal. All members are static and the class holds no mutable
 * state.
 */
package com.sytarel.spacefortune.model;

import com.sytarel.spacefortune.log.Logger;

public class GameEnums {
    /**
     * Gives the name of a stock code, which is the suffix of its STOCK_TYPE_ constant: 23 gives
     * "GOLD". All 26 stock constants have a case, and stockTypeOrdinal maps each name back to the
     * same code, so the two methods undo each other for valid input. The cases are listed in an
     * order unrelated to the numeric values, which does not affect the result.
     */
    public static String stockTypeName(int type) {
        switch (type) {
            case STOCK_TYPE_ART:
                return "ART";
            case STOCK_TYPE_CATTLE:
                return "CATTLE";
            case STOCK_TYPE_COAL:
                return "COAL";
            case STOCK_TYPE_DRUGS:
                return "DRUGS";
            case STOCK_TYPE_ELECTRONICS:
                return "ELECTRONICS";
            case STOCK_TYPE_EXOTIC_ANIMALS:
                return "EXOTIC_ANIMALS";
            case STOCK_TYPE_EXPLOSIVES:
                return "EXPLOSIVES";
            case STOCK_TYPE_FABRICS:
                return "FABRICS";
            case STOCK_TYPE_FRUITS:
                return "FRUITS";
            case STOCK_TYPE_GOLD:
                return "GOLD";
            case STOCK_TYPE_GRAIN:
                return "GRAIN";
            case STOCK_TYPE_INDUSTRIAL_CHEMICALS:
                return "INDUSTRIAL_CHEMICALS";
            case STOCK_TYPE_IRON:
                return "IRON";
            case STOCK_TYPE_MACHINES:
                return "MACHINES";
            case STOCK_TYPE_PETROLEUM:
                return "PETROLEUM";
            case STOCK_TYPE_POULTRY:
                return "POULTRY";
            case STOCK_TYPE_ROCKET_FUEL:
                return "ROCKET_FUEL";
            case STOCK_TYPE_SPARE_PARTS:
                return "SPARE_PARTS";
            case STOCK_TYPE_STEEL:
                return "STEEL";
            case STOCK_TYPE_TITANIUM:
                return "TITANIUM";
            case STOCK_TYPE_CONSUMER_GOODS:
                return "CONSUMER_GOODS";
            case STOCK_TYPE_URANIUM:
                return "URANIUM";
            case STOCK_TYPE_VEHICLES:
                return "VEHICLES";
            case STOCK_TYPE_WATER:
                return "WATER";
            case STOCK_TYPE_WEAPONS:
                return "WEAPONS";
            case STOCK_TYPE_ALIEN_ARTIFACTS:
                return "ALIEN_ARTIFACTS";
            // Reached for 0, negatives or any code above 26; a default with no return leaves the
            // switch and falls through to the fallback below.
            default: Logger.fail("Invalid stock type: " + type);
        }

        // The fallback is not among the stock names, so passing it on to stockTypeOrdinal would
        // match no case.
        return "N/A";
    }

    /**
     * Exact, case-sensitive match of a stock name to its code: "SPARE_PARTS" gives 7, while
     * "spare_parts" matches nothing. parseGoalStock sends the text after a goal's first underscore
     * here.
     */
    public static int stockTypeOrdinal(String value) {
        // A switch on a String throws NullPointerException when value is null, before any case or
        // the default is tried.
        switch (value) {
            case "ART":
                return STOCK_TYPE_ART;
            case "CATTLE":
                return STOCK_TYPE_CATTLE;
            case "COAL":
                return STOCK_TYPE_COAL;
            case "DRUGS":
                return STOCK_TYPE_DRUGS;
            case "ELECTRONICS":
                return STOCK_TYPE_ELECTRONICS;
            case "EXOTIC_ANIMALS":
                return STOCK_TYPE_EXOTIC_ANIMALS;
            case "EXPLOSIVES":
                return STOCK_TYPE_EXPLOSIVES;
            case "FABRICS":
                return STOCK_TYPE_FABRICS;
            case "FRUITS":
                return STOCK_TYPE_FRUITS;
            case "GOLD":
                return STOCK_TYPE_GOLD;
            case "GRAIN":
                return STOCK_TYPE_GRAIN;
            case "INDUSTRIAL_CHEMICALS":
                return STOCK_TYPE_INDUSTRIAL_CHEMICALS;
            case "IRON":
                return STOCK_TYPE_IRON;
            case "MACHINES":
                return STOCK_TYPE_MACHINES;
            case "PETROLEUM":
                return STOCK_TYPE_PETROLEUM;
            case "POULTRY":
                return STOCK_TYPE_POULTRY;
            case "ROCKET_FUEL":
                return STOCK_TYPE_ROCKET_FUEL;
            case "SPARE_PARTS":
                return STOCK_TYPE_SPARE_PARTS;
            case "STEEL":
                return STOCK_TYPE_STEEL;
            case "TITANIUM":
                return STOCK_TYPE_TITANIUM;
            case "CONSUMER_GOODS":
                return STOCK_TYPE_CONSUMER_GOODS;
            case "URANIUM":
                return STOCK_TYPE_URANIUM;
            case "VEHICLES":
                return STOCK_TYPE_VEHICLES;
            case "WATER":
                return STOCK_TYPE_WATER;
            case "WEAPONS":
                return STOCK_TYPE_WEAPONS;
            case "ALIEN_ARTIFACTS":
                return STOCK_TYPE_ALIEN_ARTIFACTS;
            default: Logger.fail("Invalid stock type: " + value);
        }

        // -1 cannot collide with a real code, since the stock codes run from 1 to 26.
        return -1;
    }

    /**
     * Name of a storage code from 1 to 6: 3 gives "LIQUID". Other codes are reported through
     * Logger.fail and yield "N/A".
     */
    public static String storageTypeName(int type) {
        switch (type) {
            case STORAGE_TYPE_CRATES:
                return "CRATES";
            case STORAGE_TYPE_CONTAINER:
                return "CONTAINER";
            case STORAGE_TYPE_LIQUID:
                return "LIQUID";
            case STORAGE_TYPE_ORE:
                return "ORE";
            case STORAGE_TYPE_LIVESTOCK:
                return "LIVESTOCK";
            case STORAGE_TYPE_DANGEROUS:
                return "DANGEROUS";
            default: Logger.fail("Invalid storage type: " + type);
        }

        return "N/A";
    }

    /**
     * Name of a module code from 1 to 5: 2 gives "ENGINES". Unknown codes are handled as in
     * storageTypeName.
     */
    public static String moduleTypeName(int type) {
        switch (type) {
            case MODULE_TYPE_CARGO:
                return "CARGO";
            case MODULE_TYPE_ENGINES:
                return "ENGINES";
            case MODULE_TYPE_SECURITY:
                return "SECURITY";
            case MODULE_TYPE_STRUCTURE:
                return "STRUCTURE";
            case MODULE_TYPE_EXPLORER:
                return "EXPLORER";
            default: Logger.fail("Invalid module type: " + type);
        }

        return "N/A";
    }

    /**
     * Name of a building code, where only 1 and 2 have cases; any other value is reported and
     * yields "N/A".
     */
    public static String buildingTypeName(int type) {
        switch (type) {
            case BUILDING_TYPE_FACTORY:
                return "FACTORY";
            case BUILDING_TYPE_OFFICE:
                return "OFFICE";
            default: Logger.fail("Invalid building type: " + type);
        }

        return "N/A";
    }

    /**
     * Parses a planet name to its code from 1 to 9: "MINING" gives 2. The accepted names are
     * exactly the suffixes of the PLANET_TYPE_ constants, matched case-sensitively, and a null
     * value throws from the string switch.
     */
    public static int planetTypeOrdinal(String value) {
        switch (value) {
            case "AGRICULTURE":
                return PLANET_TYPE_AGRICULTURE;
            case "ENTERTAINMENT":
                return PLANET_TYPE_ENTERTAINMENT;
            case "INDUSTRIAL":
                return PLANET_TYPE_INDUSTRIAL;
            case "MILITARY":
                return PLANET_TYPE_MILITARY;
            case "MINING":
                return PLANET_TYPE_MINING;
            case "PIRATE":
                return PLANET_TYPE_PIRATE;
            case "RAFINERY":
                return PLANET_TYPE_RAFINERY;
            case "URBAN":
                return PLANET_TYPE_URBAN;
            case "ALIEN":
                return PLANET_TYPE_ALIEN;
            default: Logger.fail("Invalid planet type: " + value);
        }

        return -1;
    }

    /**
     * Reads only the start of a goal string, so "SELL_GOLD" gives 3 and "BALANCE" gives 1 without
     * looking at any stock part. None of the five prefixes begins another, so the order of the
     * checks does not change the result. A null value throws NullPointerException at the first
     * startsWith.
     */
    public static int goalTypeFromPrefix(String value) {
        if (value.startsWith("BALANCE"))
            return GOAL_TYPE_BALANCE;

        if (value.startsWith("GATHER"))
            return GOAL_TYPE_GATHER;

        if (value.startsWith("SELL"))
            return GOAL_TYPE_SELL;

        if (value.startsWith("BUY"))
            return GOAL_TYPE_BUY;

        if (value.startsWith("PRODUCE"))
            return GOAL_TYPE_PRODUCE;

        // Reached when no prefix matched, for example a lower-case "sell_gold".
        Logger.fail("Invalid goal type: " + value);
        return -1;
    }

    /**
     * Extracts the stock code from a goal string: in "GATHER_IRON" the first underscore is at
     * index 6, so "IRON" is parsed and 24 is returned. The goal prefix itself is not checked here.
     */
    public static int parseGoalStock(String value) {
        // Only the first underscore counts, which keeps multi-word stock names whole:
        // "SELL_SPARE_PARTS" yields "SPARE_PARTS", which is 7, not "PARTS".
        int indexOfUnderScore = value.indexOf('_');
        // A goal with no underscore, such as "BALANCE", names no stock. It returns -1 without
        // going through stockTypeOrdinal, so Logger.fail is not called.
        if (indexOfUnderScore == -1)
            return -1;

        String stock = value.substring(indexOfUnderScore + 1);
        return GameEnums.stockTypeOrdinal(stock);
    }

    /**
     * The goal type alone, the prefix that goalTypeFromPrefix reads: GOAL_TYPE_SELL gives "SELL".
     * Any stock will do, as only the part before its underscore is kept.
     */
    public static String goalTypeName(int type) {
        // For an unknown type, goalNameWithStock gives "N/A", which has no underscore and comes
        // back from the split whole.
        return goalNameWithStock(type, STOCK_TYPE_ART).split("_")[0];
    }

    /**
     * Builds the goal string that goalTypeFromPrefix and parseGoalStock read back: (4, 18) gives
     * "BUY_WATER", which parses to type 4 and stock 18. BALANCE ignores stockType, so its stock
     * argument is never checked. For the other four types, an invalid stockType is reported by
     * stockTypeName and becomes the suffix "N/A".
     */
    public static String goalNameWithStock(int type, int stockType) {
        switch (type) {
            case GOAL_TYPE_BALANCE:
                return "BALANCE";
            case GOAL_TYPE_GATHER:
                return "GATHER_" + GameEnums.stockTypeName(stockType);
            case GOAL_TYPE_SELL:
                return "SELL_" + GameEnums.stockTypeName(stockType);
            case GOAL_TYPE_BUY:
                return "BUY_" + GameEnums.stockTypeName(stockType);
            case GOAL_TYPE_PRODUCE:
                return "PRODUCE_" + GameEnums.stockTypeName(stockType);
            default: Logger.fail("Invalid goal type: " + type);
        }

        return "N/A";
    }

    /**
     * Parses an exploration action name to its code from 1 to 5: "EXCAVATE" gives 3. Unmatched
     * names are reported and give -1, and a null value throws from the string switch.
     */
    public static int explorationTypeOrdinal(String value) {
        switch (value) {
            case "EXPLORE":
                return EXPLORATION_TYPE_EXPLORE;
            case "RAID":
                return EXPLORATION_TYPE_RAID;
            case "EXCAVATE":
                return EXPLORATION_TYPE_EXCAVATE;
            case "HARVEST":
                return EXPLORATION_TYPE_HARVEST;
            case "CAPTURE":
                return EXPLORATION_TYPE_CAPTURE;
            default: Logger.fail("Invalid exploreation type: " + value);
        }

        return -1;
    }

    /**
     * Planet codes 1 to 9, produced from names by planetTypeOrdinal.
     */
    public static final int PLANET_TYPE_AGRICULTURE = 1;
    public static final int PLANET_TYPE_MINING = 2;
    public static final int PLANET_TYPE_INDUSTRIAL = 3;
    public static final int PLANET_TYPE_URBAN = 4;
    public static final int PLANET_TYPE_ENTERTAINMENT = 5;
    public static final int PLANET_TYPE_RAFINERY = 6;
    public static final int PLANET_TYPE_MILITARY = 7;
    public static final int PLANET_TYPE_PIRATE = 8;
    public static final int PLANET_TYPE_ALIEN = 9;

    /**
     * Goal codes 1 to 5, written as the prefix of goal strings by goalNameWithStock and read back
     * by goalTypeFromPrefix.
     */
    public static final int GOAL_TYPE_BALANCE = 1;
    public static final int GOAL_TYPE_GATHER = 2;
    public static final int GOAL_TYPE_SELL = 3;
    public static final int GOAL_TYPE_BUY = 4;
    public static final int GOAL_TYPE_PRODUCE = 5;

    /**
     * Module codes 1 to 5, named by moduleTypeName.
     */
    public static final int MODULE_TYPE_CARGO = 1;
    public static final int MODULE_TYPE_ENGINES = 2;
    public static final int MODULE_TYPE_SECURITY = 3;
    public static final int MODULE_TYPE_STRUCTURE = 4;
    public static final int MODULE_TYPE_EXPLORER = 5;

    /**
     * Building codes 1 and 2, named by buildingTypeName.
     */
    public static final int BUILDING_TYPE_FACTORY = 1;
    public static final int BUILDING_TYPE_OFFICE = 2;

    /**
     * Exploration codes 1 to 5, parsed from names by explorationTypeOrdinal.
     */
    public static final int EXPLORATION_TYPE_EXPLORE = 1;
    public static final int EXPLORATION_TYPE_RAID = 2;
    public static final int EXPLORATION_TYPE_EXCAVATE = 3;
    public static final int EXPLORATION_TYPE_HARVEST = 4;
    public static final int EXPLORATION_TYPE_CAPTURE = 5;

    /**
     * Storage codes 1 to 6, named by storageTypeName.
     */
    public static final int STORAGE_TYPE_CRATES = 1;
    public static final int STORAGE_TYPE_CONTAINER = 2;
    public static final int STORAGE_TYPE_LIQUID = 3;
    public static final int STORAGE_TYPE_ORE = 4;
    public static final int STORAGE_TYPE_LIVESTOCK = 5;
    public static final int STORAGE_TYPE_DANGEROUS = 6;

    /**
     * Stock codes 1 to 26 with no gaps; stockTypeName and stockTypeOrdinal both cover every one.
     * BuildingStockRecord uses the name as a store key, so changing a case string changes which
     * stock record it finds.
     */
    public static final int STOCK_TYPE_ART = 1;
    public static final int STOCK_TYPE_DRUGS = 2;
    public static final int STOCK_TYPE_ELECTRONICS = 3;
    public static final int STOCK_TYPE_FABRICS = 4;
    public static final int STOCK_TYPE_FRUITS = 5;
    public static final int STOCK_TYPE_GRAIN = 6;
    public static final int STOCK_TYPE_SPARE_PARTS = 7;
    public static final int STOCK_TYPE_CONSUMER_GOODS = 8;
    public static final int STOCK_TYPE_EXPLOSIVES = 9;
    public static final int STOCK_TYPE_URANIUM = 10;
    public static final int STOCK_TYPE_WEAPONS = 11;
    public static final int STOCK_TYPE_MACHINES = 12;
    public static final int STOCK_TYPE_STEEL = 13;
    public static final int STOCK_TYPE_VEHICLES = 14;
    public static final int STOCK_TYPE_ROCKET_FUEL = 15;
    public static final int STOCK_TYPE_PETROLEUM = 16;
    public static final int STOCK_TYPE_INDUSTRIAL_CHEMICALS = 17;
    public static final int STOCK_TYPE_WATER = 18;
    public static final int STOCK_TYPE_CATTLE = 19;
    public static final int STOCK_TYPE_EXOTIC_ANIMALS = 20;
    public static final int STOCK_TYPE_POULTRY = 21;
    public static final int STOCK_TYPE_COAL = 22;
    public static final int STOCK_TYPE_GOLD = 23;
    public static final int STOCK_TYPE_IRON = 24;
    public static final int STOCK_TYPE_TITANIUM = 25;
    public static final int STOCK_TYPE_ALIEN_ARTIFACTS = 26;
}
