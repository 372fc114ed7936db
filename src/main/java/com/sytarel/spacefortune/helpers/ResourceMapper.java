/*
 * Maps game enum values from records to Android drawable and string resource ids, and builds
 * display names by combining those strings through format templates. Unknown values fall back to
 * the no_image drawable or the no_string string rather than failing, so a new enum constant shows
 * a placeholder until a case is added here. Factory buildings are grouped into mine, farm and
 * generic variants by their stock type, and the icon and name lookups use the same grouping. It
 * also loads and caches the one UI font and reads scenario script assets as text.
 */
package com.sytarel.spacefortune.helpers;

import android.content.Context;
import android.graphics.Typeface;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.log.Logger;
import com.sytarel.spacefortune.model.GameEnums;
import com.sytarel.spacefortune.model.entities.Stock;
import com.sytarel.spacefortune.scenario.ScenarioType;
import com.sytarel.spacefortune.model.records.BuildingStockRecord;
import com.sytarel.spacefortune.model.records.ExplorationRecord;
import com.sytarel.spacefortune.model.records.GoalRecord;
import com.sytarel.spacefortune.model.records.ModuleRecord;
import com.sytarel.spacefortune.model.records.PlanetRecord;
import com.sytarel.spacefortune.model.records.StockRecord;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ResourceMapper {

    /**
     * One cached font per style index; the array has a single slot, so getTypeface accepts style 0
     * alone.
     */
    private static Typeface []typefaces = new Typeface[1];

    /**
     * Any stock type without a case here, including newly added ones, gets the no_image
     * placeholder.
     */
    public static int getStockIcon(StockRecord stock) {
        int resource;
        switch (stock.getType()) {
            case GameEnums.STOCK_TYPE_ART: resource = R.drawable.stock_art; break;
            case GameEnums.STOCK_TYPE_DRUGS: resource = R.drawable.stock_drugs; break;
            case GameEnums.STOCK_TYPE_ELECTRONICS: resource = R.drawable.stock_electronics; break;
            case GameEnums.STOCK_TYPE_FABRICS: resource = R.drawable.stock_fabrics; break;
            case GameEnums.STOCK_TYPE_FRUITS: resource = R.drawable.stock_fruits; break;
            case GameEnums.STOCK_TYPE_GRAIN: resource = R.drawable.stock_grain; break;
            case GameEnums.STOCK_TYPE_SPARE_PARTS: resource = R.drawable.stock_spare_parts; break;
            case GameEnums.STOCK_TYPE_CONSUMER_GOODS: resource = R.drawable.stock_consumer_goods; break;
            case GameEnums.STOCK_TYPE_EXPLOSIVES: resource = R.drawable.stock_explosives; break;
            case GameEnums.STOCK_TYPE_URANIUM: resource = R.drawable.stock_uranium; break;
            case GameEnums.STOCK_TYPE_WEAPONS: resource = R.drawable.stock_weapons; break;
            case GameEnums.STOCK_TYPE_MACHINES: resource = R.drawable.stock_machines; break;
            case GameEnums.STOCK_TYPE_STEEL: resource = R.drawable.stock_steel; break;
            case GameEnums.STOCK_TYPE_VEHICLES: resource = R.drawable.stock_vehicles; break;
            case GameEnums.STOCK_TYPE_ROCKET_FUEL: resource = R.drawable.stock_rocket_fuel; break;
            case GameEnums.STOCK_TYPE_PETROLEUM: resource = R.drawable.stock_petroleum; break;
            case GameEnums.STOCK_TYPE_INDUSTRIAL_CHEMICALS: resource = R.drawable.stock_industrial_chemicals; break;
            case GameEnums.STOCK_TYPE_WATER: resource = R.drawable.stock_water; break;
            case GameEnums.STOCK_TYPE_CATTLE: resource = R.drawable.stock_cattle; break;
            case GameEnums.STOCK_TYPE_EXOTIC_ANIMALS: resource = R.drawable.stock_exotic_animals; break;
            case GameEnums.STOCK_TYPE_POULTRY: resource = R.drawable.stock_poultry; break;
            case GameEnums.STOCK_TYPE_COAL: resource = R.drawable.stock_coal; break;
            case GameEnums.STOCK_TYPE_GOLD: resource = R.drawable.stock_gold; break;
            case GameEnums.STOCK_TYPE_IRON: resource = R.drawable.stock_iron; break;
            case GameEnums.STOCK_TYPE_TITANIUM: resource = R.drawable.stock_titanium; break;
            case GameEnums.STOCK_TYPE_ALIEN_ARTIFACTS: resource = R.drawable.stock_alien_artifact; break;
            default: resource = R.drawable.no_image;
        }
        return resource;
    }

    /**
     * Delegates to the private int overload, so stock records, factory stock types and goal stock
     * types all share one name table.
     */
    public static int getStockNameRes(StockRecord stock) {
        return getStockNameRes(stock.getType());
    }

    /**
     * Starts from no_image, so non-cargo modules and cargo modules with an unlisted storage type
     * both get the placeholder.
     */
    public static int getModuleIcon(ModuleRecord module) {
        int resource = R.drawable.no_image;
        // Only cargo modules have a storage specific icon
        if (module.getType() == GameEnums.MODULE_TYPE_CARGO) {
            switch (module.getStorageType()) {
                case GameEnums.STORAGE_TYPE_CRATES: resource = R.drawable.module_storage_crates; break;
                case GameEnums.STORAGE_TYPE_CONTAINER: resource = R.drawable.module_storage_container; break;
                case GameEnums.STORAGE_TYPE_LIQUID: resource = R.drawable.module_storage_liquid; break;
                case GameEnums.STORAGE_TYPE_ORE: resource = R.drawable.module_storage_ore; break;
                case GameEnums.STORAGE_TYPE_LIVESTOCK: resource = R.drawable.module_storage_livestock; break;
                case GameEnums.STORAGE_TYPE_DANGEROUS: resource = R.drawable.module_storage_dangerous; break;
            }
        }
        return resource;
    }

    /**
     * Fills module_name_cargo_format with the generic cargo name and then the storage name; a
     * storage type equal to Stock.STORAGE_TYPE_NA yields the storage_name_na text and an unknown
     * one the no_string text.
     */
    public static String getCargoModuleName(Context context, int storageType) {
        String moduleName = context.getString(R.string.module_name_cargo);
        String storageName = context.getString(getStorageNameRes(storageType));
        return String.format(context.getString(R.string.module_name_cargo_format), moduleName, storageName);
    }

    /**
     * The generic name is looked up first for every type, then replaced for cargo modules by the
     * storage-qualified name.
     */
    public static String getModuleName(Context context, ModuleRecord module) {
        String name = context.getString(getModuleNameRes(module));
        if (module.getType() == GameEnums.MODULE_TYPE_CARGO) {
            name = getCargoModuleName(context, module.getStorageType());
        }
        return name;
    }

    /**
     * Has the same cases as getModuleHelpRes, so a new module type needs a case in both; unknown
     * types map to no_string.
     */
    private static int getModuleNameRes(ModuleRecord module) {
        int resource;
        switch (module.getType()) {
            case GameEnums.MODULE_TYPE_CARGO: resource = R.string.module_name_cargo; break;
            case GameEnums.MODULE_TYPE_ENGINES: resource = R.string.module_name_engines_upgrade; break;
            case GameEnums.MODULE_TYPE_SECURITY: resource = R.string.module_name_security; break;
            case GameEnums.MODULE_TYPE_STRUCTURE: resource = R.string.module_name_structure; break;
            case GameEnums.MODULE_TYPE_EXPLORER: resource = R.string.module_name_explorer; break;
            default:
                resource = R.string.no_string;
        }
        return resource;
    }

    /**
     * Help text depends on module type alone; every cargo module shares one help string whatever
     * its storage type.
     */
    public static int getModuleHelpRes(ModuleRecord module) {
        int resource;
        switch (module.getType()) {
            case GameEnums.MODULE_TYPE_CARGO: resource = R.string.module_help_cargo; break;
            case GameEnums.MODULE_TYPE_ENGINES: resource = R.string.module_help_engines_upgrade; break;
            case GameEnums.MODULE_TYPE_SECURITY: resource = R.string.module_help_security; break;
            case GameEnums.MODULE_TYPE_STRUCTURE: resource = R.string.module_help_structure; break;
            case GameEnums.MODULE_TYPE_EXPLORER: resource = R.string.module_help_explorer; break;
            default:
                resource = R.string.no_string;
        }
        return resource;
    }

    /**
     * Gives the same result as getPlanetIconRes.
     */
    public static int getPlanetIcon(PlanetRecord planet) {
        return getPlanetIconRes(planet);
    }

    /**
     * Unknown planet types get the no_image placeholder.
     */
    public static int getPlanetIconRes(PlanetRecord planet) {
        int resource;
        switch (planet.getType()) {
            case GameEnums.PLANET_TYPE_AGRICULTURE: resource = R.drawable.planet_type_map_icon_agri; break;
            case GameEnums.PLANET_TYPE_MINING: resource = R.drawable.planet_type_map_icon_mining; break;
            case GameEnums.PLANET_TYPE_INDUSTRIAL: resource = R.drawable.planet_type_map_icon_industrial; break;
            case GameEnums.PLANET_TYPE_URBAN: resource = R.drawable.planet_type_map_icon_urban; break;
            case GameEnums.PLANET_TYPE_ENTERTAINMENT: resource = R.drawable.planet_type_map_icon_entertainment; break;
            case GameEnums.PLANET_TYPE_RAFINERY: resource = R.drawable.planet_type_map_icon_rafinery; break;
            case GameEnums.PLANET_TYPE_MILITARY: resource = R.drawable.planet_type_map_icon_military; break;
            case GameEnums.PLANET_TYPE_PIRATE: resource = R.drawable.planet_type_map_icon_mining; break;
            case GameEnums.PLANET_TYPE_ALIEN: resource = R.drawable.planet_type_map_icon_alien; break;
            default: resource = R.drawable.no_image;
        }
        return resource;
    }

    /**
     * Loads the font from assets on the first request for a style and reuses it afterwards, so the
     * asset is read once per process. The cache is static, so it survives activity restarts; the
     * context is needed only to reach assets on that first load.
     */
    public static Typeface getTypeface(Context context, int style) {
        if (typefaces[style] == null) {
            String path = getFontPath(0);
            typefaces[style] = Typeface.createFromAsset(context.getAssets(), path);
        }
        return typefaces[style];
    }

    /**
     * Returns one asset path regardless of style.
     */
    private static String getFontPath(int style) {
        return "fonts/Orbitron Light.otf";
    }

    /**
     * Each planet type maps to its localized type name; unknown types give no_string.
     */
    public static int getPlanetTypeNameRes(PlanetRecord planet) {
        int resource;
        switch (planet.getType()) {
            case GameEnums.PLANET_TYPE_AGRICULTURE: resource = R.string.planet_type_agricultural; break;
            case GameEnums.PLANET_TYPE_MINING: resource = R.string.planet_type_mining; break;
            case GameEnums.PLANET_TYPE_INDUSTRIAL: resource = R.string.planet_type_industrial; break;
            case GameEnums.PLANET_TYPE_URBAN: resource = R.string.planet_type_urban; break;
            case GameEnums.PLANET_TYPE_ENTERTAINMENT: resource = R.string.planet_type_entertainment; break;
            case GameEnums.PLANET_TYPE_RAFINERY: resource = R.string.planet_type_rafinery; break;
            case GameEnums.PLANET_TYPE_MILITARY: resource = R.string.planet_type_military; break;
            case GameEnums.PLANET_TYPE_PIRATE: resource = R.string.planet_type_pirate; break;
            case GameEnums.PLANET_TYPE_ALIEN: resource = R.string.planet_type_alien; break;
            default: resource = R.string.no_string;
        }
        return resource;
    }

    /**
     * Factories producing uranium, petroleum, coal, gold, iron or titanium show the mine icon,
     * those producing grain, fruits, cattle, poultry, exotic animals or water show the farm icon,
     * and other factories the plain factory icon. Every non-factory building, including offices,
     * also gets the plain factory icon.
     */
    public static int getBuildingIcon(BuildingStockRecord building) {
        int resource;
        if (building.getType() == GameEnums.BUILDING_TYPE_FACTORY) {
            switch (building.getStockType()) {
                case GameEnums.STOCK_TYPE_URANIUM:
                case GameEnums.STOCK_TYPE_PETROLEUM:
                case GameEnums.STOCK_TYPE_COAL:
                case GameEnums.STOCK_TYPE_GOLD:
                case GameEnums.STOCK_TYPE_IRON:
                case GameEnums.STOCK_TYPE_TITANIUM:
                    resource = R.drawable.building_type_factory_mine;
                    break;
                case GameEnums.STOCK_TYPE_GRAIN:
                case GameEnums.STOCK_TYPE_FRUITS:
                case GameEnums.STOCK_TYPE_CATTLE:
                case GameEnums.STOCK_TYPE_POULTRY:
                case GameEnums.STOCK_TYPE_EXOTIC_ANIMALS:
                case GameEnums.STOCK_TYPE_WATER:
                    resource = R.drawable.building_type_factory_farm;
                    break;
                default:
                    resource = R.drawable.building_type_factory;
            }
        } else {
            resource = R.drawable.building_type_factory;
        }
        return resource;
    }

    /**
     * For a factory the base name from getBuildingNameRes fills the first slot of
     * building_name_factory_format and the stock name the second; for example a coal factory
     * combines building_name_factory_mine with stock_name_coal. Other buildings keep the base name
     * unchanged.
     */
    public static String getBuildingName(Context context, BuildingStockRecord building) {
        String name = context.getString(getBuildingNameRes(building));
        if (building.getType() == GameEnums.BUILDING_TYPE_FACTORY) {
            String stock = context.getString(getStockNameRes(building.getStockType()));
            name = String.format(context.getString(R.string.building_name_factory_format), name, stock);
        }
        return name;
    }

    /**
     * Uses the same stock grouping as getBuildingIcon, so a stock type moved between mine and farm
     * must change in both places. Unknown building types give no_string.
     */
    private static int getBuildingNameRes(BuildingStockRecord building) {
        int resource;
        switch (building.getType()) {
            case GameEnums.BUILDING_TYPE_FACTORY: {
                switch (building.getStockType()) {
                    case GameEnums.STOCK_TYPE_URANIUM:
                    case GameEnums.STOCK_TYPE_PETROLEUM:
                    case GameEnums.STOCK_TYPE_COAL:
                    case GameEnums.STOCK_TYPE_GOLD:
                    case GameEnums.STOCK_TYPE_IRON:
                    case GameEnums.STOCK_TYPE_TITANIUM:
                        resource = R.string.building_name_factory_mine;
                        break;
                    case GameEnums.STOCK_TYPE_GRAIN:
                    case GameEnums.STOCK_TYPE_FRUITS:
                    case GameEnums.STOCK_TYPE_CATTLE:
                    case GameEnums.STOCK_TYPE_POULTRY:
                    case GameEnums.STOCK_TYPE_EXOTIC_ANIMALS:
                    case GameEnums.STOCK_TYPE_WATER:
                        resource = R.string.building_name_factory_farm;
                        break;
                    default:
                        resource = R.string.building_name_factory;
                }
                // Leaves the outer switch; without it the factory case would fall through into the
                // office case and overwrite the factory name.
                break;
            }
            case GameEnums.BUILDING_TYPE_OFFICE: resource = R.string.building_name_office; break;
            default: resource = R.string.no_string;
        }
        return resource;
    }

    /**
     * Help text depends only on building type, not on the factory's stock.
     */
    public static int getBuildingHelpRes(BuildingStockRecord building) {
        int resource;
        switch (building.getType()) {
            case GameEnums.BUILDING_TYPE_FACTORY: resource = R.string.building_help_factory; break;
            case GameEnums.BUILDING_TYPE_OFFICE: resource = R.string.building_help_office; break;
            default: resource = R.string.no_string;
        }
        return resource;
    }

    /**
     * Reads the scenario's script asset line by line. readLine drops line terminators and nothing
     * adds them back, so the lines are joined with no separator. On IOException the error is
     * reported and whatever was read so far, possibly an empty string, is returned.
     */
    public static String readAssetText(Context context, ScenarioType type) {
        String fileName = type.getScriptPath();
        StringBuilder buffer = new StringBuilder();
        // try-with-resources closes the reader, and the asset stream it wraps, even when reading
        // fails part way.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)))) {
            String text;
            while ((text = reader.readLine()) != null) {
                buffer.append(text);
            }
        } catch (IOException e) {
            Logger.reportException(e);
        }
        return buffer.toString();
    }

    /**
     * Returns 0.75 for every context and style.
     */
    public static float getTextScale(Context context, int style) {
        return 0.75f;
    }

    /**
     * All five known goal types share one icon; any other type gets no_image.
     */
    public static int getGoalIcon(GoalRecord goal) {
        int resource;
        switch (goal.getType()) {
            case GameEnums.GOAL_TYPE_GATHER:
            case GameEnums.GOAL_TYPE_SELL:
            case GameEnums.GOAL_TYPE_BUY:
            case GameEnums.GOAL_TYPE_PRODUCE:
            case GameEnums.GOAL_TYPE_BALANCE:
                resource = R.drawable.goal_icon;
                break;
            default:
                resource = R.drawable.no_image;
        }
        return resource;
    }

    /**
     * The returned string doubles as a format template in getGoalDescription.
     */
    private static int getGoalNameRes(GoalRecord goal) {
        int resource;
        switch (goal.getType()) {
            case GameEnums.GOAL_TYPE_GATHER: resource = R.string.goal_type_gather; break;
            case GameEnums.GOAL_TYPE_SELL: resource = R.string.goal_type_sell; break;
            case GameEnums.GOAL_TYPE_BUY: resource = R.string.goal_type_buy; break;
            case GameEnums.GOAL_TYPE_PRODUCE: resource = R.string.goal_type_produce; break;
            case GameEnums.GOAL_TYPE_BALANCE: resource = R.string.goal_type_balance; break;
            default: resource = R.string.no_string;
        }
        return resource;
    }

    /**
     * When the goal has a stock type, its name string is used as a format template and the stock
     * name is substituted into it; for a goal without one the name is returned unformatted, so
     * that template must not require the stock argument.
     */
    public static String getGoalDescription(Context context, GoalRecord goal) {
        String name = context.getString(getGoalNameRes(goal));
        // -1 means the goal is not bound to a stock type
        if (goal.getStockType() != Stock.TYPE_NA) {
            String stockName = context.getString(getStockNameRes(goal.getStockType()));
            name = String.format(name, stockName);
        }
        return name;
    }

    /**
     * Unknown exploration types give no_string.
     */
    public static int getExplorationNameRes(ExplorationRecord exploration) {
        int resource;
        switch (exploration.getType()) {
            case GameEnums.EXPLORATION_TYPE_EXPLORE: resource = R.string.exploration_type_explore; break;
            case GameEnums.EXPLORATION_TYPE_EXCAVATE: resource = R.string.exploration_type_excavate; break;
            case GameEnums.EXPLORATION_TYPE_HARVEST: resource = R.string.exploration_type_harvest; break;
            case GameEnums.EXPLORATION_TYPE_RAID: resource = R.string.exploration_type_raid; break;
            case GameEnums.EXPLORATION_TYPE_CAPTURE: resource = R.string.exploration_type_capture; break;
            default:
                resource = R.string.no_string;
                break;
        }
        return resource;
    }

    /**
     * The result is set to no_string before the switch, so any type with no case here returns
     * no_string.
     */
    private static int getStockNameRes(int type) {
        int resource = R.string.no_string;
        switch (type) {
            case GameEnums.STOCK_TYPE_ART: resource = R.string.stock_name_art; break;
            case GameEnums.STOCK_TYPE_DRUGS: resource = R.string.stock_name_drugs; break;
            case GameEnums.STOCK_TYPE_ELECTRONICS: resource = R.string.stock_name_electronics; break;
            case GameEnums.STOCK_TYPE_FABRICS: resource = R.string.stock_name_fabrics; break;
            case GameEnums.STOCK_TYPE_FRUITS: resource = R.string.stock_name_fruits; break;
            case GameEnums.STOCK_TYPE_GRAIN: resource = R.string.stock_name_grain; break;
            case GameEnums.STOCK_TYPE_SPARE_PARTS: resource = R.string.stock_name_spare_parts; break;
            case GameEnums.STOCK_TYPE_CONSUMER_GOODS: resource = R.string.stock_name_consumer_goods; break;
            case GameEnums.STOCK_TYPE_EXPLOSIVES: resource = R.string.stock_name_explosives; break;
            case GameEnums.STOCK_TYPE_URANIUM: resource = R.string.stock_name_uranium; break;
            case GameEnums.STOCK_TYPE_WEAPONS: resource = R.string.stock_name_weapons; break;
            case GameEnums.STOCK_TYPE_MACHINES: resource = R.string.stock_name_machines; break;
            case GameEnums.STOCK_TYPE_STEEL: resource = R.string.stock_name_steel; break;
            case GameEnums.STOCK_TYPE_VEHICLES: resource = R.string.stock_name_vehicles; break;
            case GameEnums.STOCK_TYPE_ROCKET_FUEL: resource = R.string.stock_name_rocket_fuel; break;
            case GameEnums.STOCK_TYPE_PETROLEUM: resource = R.string.stock_name_petroleum; break;
            case GameEnums.STOCK_TYPE_INDUSTRIAL_CHEMICALS: resource = R.string.stock_name_industrial_chemicals; break;
            case GameEnums.STOCK_TYPE_WATER: resource = R.string.stock_name_water; break;
            case GameEnums.STOCK_TYPE_CATTLE: resource = R.string.stock_name_cattle; break;
            case GameEnums.STOCK_TYPE_EXOTIC_ANIMALS: resource = R.string.stock_name_exotic_animals; break;
            case GameEnums.STOCK_TYPE_POULTRY: resource = R.string.stock_name_poultry; break;
            case GameEnums.STOCK_TYPE_COAL: resource = R.string.stock_name_coal; break;
            case GameEnums.STOCK_TYPE_GOLD: resource = R.string.stock_name_gold; break;
            case GameEnums.STOCK_TYPE_IRON: resource = R.string.stock_name_iron; break;
            case GameEnums.STOCK_TYPE_TITANIUM: resource = R.string.stock_name_titanium; break;
            case GameEnums.STOCK_TYPE_ALIEN_ARTIFACTS: resource = R.string.stock_name_alien_artifacts; break;
        }
        return resource;
    }

    /**
     * The NA check runs before the switch, so an unset storage type gets its own storage_name_na
     * text, while any other unlisted value gets no_string.
     */
    public static int getStorageNameRes(int type) {
        int resource;
        if (type != Stock.STORAGE_TYPE_NA) {
            switch (type) {
                case GameEnums.STORAGE_TYPE_CRATES:
                    resource = R.string.storage_name_crates;
                    break;
                case GameEnums.STORAGE_TYPE_CONTAINER:
                    resource = R.string.storage_name_container;
                    break;
                case GameEnums.STORAGE_TYPE_LIQUID:
                    resource = R.string.storage_name_liquids;
                    break;
                case GameEnums.STORAGE_TYPE_ORE:
                    resource = R.string.storage_name_ore;
                    break;
                case GameEnums.STORAGE_TYPE_LIVESTOCK:
                    resource = R.string.storage_name_livestock;
                    break;
                case GameEnums.STORAGE_TYPE_DANGEROUS:
                    resource = R.string.storage_name_dangerous;
                    break;
                default:
                    resource = R.string.no_string;
            }
        } else {
            resource = R.string.storage_name_na;
        }
        return resource;
    }
}
