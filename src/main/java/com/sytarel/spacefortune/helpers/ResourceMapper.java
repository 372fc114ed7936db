package com.sytarel.spacefortune.helpers;

import android.content.Context;
import android.graphics.Typeface;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.log.Logger;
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

    private static Typeface []typefaces = new Typeface[1];

    public static int getStockIcon(StockRecord stock) {
        int resource;
        switch (stock.getType()) {
            case 1: resource = R.drawable.stock_art; break;
            case 2: resource = R.drawable.stock_drugs; break;
            case 3: resource = R.drawable.stock_electronics; break;
            case 4: resource = R.drawable.stock_fabrics; break;
            case 5: resource = R.drawable.stock_fruits; break;
            case 6: resource = R.drawable.stock_grain; break;
            case 7: resource = R.drawable.stock_spare_parts; break;
            case 8: resource = R.drawable.stock_consumer_goods; break;
            case 9: resource = R.drawable.stock_explosives; break;
            case 10: resource = R.drawable.stock_uranium; break;
            case 11: resource = R.drawable.stock_weapons; break;
            case 12: resource = R.drawable.stock_machines; break;
            case 13: resource = R.drawable.stock_steel; break;
            case 14: resource = R.drawable.stock_vehicles; break;
            case 15: resource = R.drawable.stock_rocket_fuel; break;
            case 16: resource = R.drawable.stock_petroleum; break;
            case 17: resource = R.drawable.stock_industrial_chemicals; break;
            case 18: resource = R.drawable.stock_water; break;
            case 19: resource = R.drawable.stock_cattle; break;
            case 20: resource = R.drawable.stock_exotic_animals; break;
            case 21: resource = R.drawable.stock_poultry; break;
            case 22: resource = R.drawable.stock_coal; break;
            case 23: resource = R.drawable.stock_gold; break;
            case 24: resource = R.drawable.stock_iron; break;
            case 25: resource = R.drawable.stock_titanium; break;
            case 26: resource = R.drawable.stock_alien_artifact; break;
            default: resource = R.drawable.no_image;
        }
        return resource;
    }

    public static int getStockNameRes(StockRecord stock) {
        return getStockNameRes(stock.getType());
    }

    public static int getModuleIcon(ModuleRecord module) {
        int resource = R.drawable.no_image;
        // Only cargo modules have a storage specific icon
        if (module.getType() == 1) {
            switch (module.getStorageType()) {
                case 1: resource = R.drawable.module_storage_crates; break;
                case 2: resource = R.drawable.module_storage_container; break;
                case 3: resource = R.drawable.module_storage_liquid; break;
                case 4: resource = R.drawable.module_storage_ore; break;
                case 5: resource = R.drawable.module_storage_livestock; break;
                case 6: resource = R.drawable.module_storage_dangerous; break;
            }
        }
        return resource;
    }

    public static String getCargoModuleName(Context context, int storageType) {
        String moduleName = context.getString(R.string.module_name_cargo);
        String storageName = context.getString(getStorageNameRes(storageType));
        return String.format(context.getString(R.string.module_name_cargo_format), moduleName, storageName);
    }

    public static String getModuleName(Context context, ModuleRecord module) {
        String name = context.getString(getModuleNameRes(module));
        if (module.getType() == 1) {
            name = getCargoModuleName(context, module.getStorageType());
        }
        return name;
    }

    private static int getModuleNameRes(ModuleRecord module) {
        int resource;
        switch (module.getType()) {
            case 1: resource = R.string.module_name_cargo; break;
            case 2: resource = R.string.module_name_engines_upgrade; break;
            case 3: resource = R.string.module_name_security; break;
            case 4: resource = R.string.module_name_structure; break;
            case 5: resource = R.string.module_name_explorer; break;
            default:
                resource = R.string.no_string;
        }
        return resource;
    }

    public static int getModuleHelpRes(ModuleRecord module) {
        int resource;
        switch (module.getType()) {
            case 1: resource = R.string.module_help_cargo; break;
            case 2: resource = R.string.module_help_engines_upgrade; break;
            case 3: resource = R.string.module_help_security; break;
            case 4: resource = R.string.module_help_structure; break;
            case 5: resource = R.string.module_help_explorer; break;
            default:
                resource = R.string.no_string;
        }
        return resource;
    }

    public static int getPlanetIcon(PlanetRecord planet) {
        return getPlanetIconRes(planet);
    }

    public static int getPlanetIconRes(PlanetRecord planet) {
        int resource;
        switch (planet.getType()) {
            case 1: resource = R.drawable.planet_type_map_icon_agri; break;
            case 2: resource = R.drawable.planet_type_map_icon_mining; break;
            case 3: resource = R.drawable.planet_type_map_icon_industrial; break;
            case 4: resource = R.drawable.planet_type_map_icon_urban; break;
            case 5: resource = R.drawable.planet_type_map_icon_entertainment; break;
            case 6: resource = R.drawable.planet_type_map_icon_rafinery; break;
            case 7: resource = R.drawable.planet_type_map_icon_military; break;
            case 8: resource = R.drawable.planet_type_map_icon_mining; break;
            case 9: resource = R.drawable.planet_type_map_icon_alien; break;
            default: resource = R.drawable.no_image;
        }
        return resource;
    }

    public static Typeface getTypeface(Context context, int style) {
        if (typefaces[style] == null) {
            String path = getFontPath(0);
            typefaces[style] = Typeface.createFromAsset(context.getAssets(), path);
        }
        return typefaces[style];
    }

    private static String getFontPath(int style) {
        return "fonts/Orbitron Light.otf";
    }

    public static int getPlanetTypeNameRes(PlanetRecord planet) {
        int resource;
        switch (planet.getType()) {
            case 1: resource = R.string.planet_type_agricultural; break;
            case 2: resource = R.string.planet_type_mining; break;
            case 3: resource = R.string.planet_type_industrial; break;
            case 4: resource = R.string.planet_type_urban; break;
            case 5: resource = R.string.planet_type_entertainment; break;
            case 6: resource = R.string.planet_type_rafinery; break;
            case 7: resource = R.string.planet_type_military; break;
            case 8: resource = R.string.planet_type_pirate; break;
            case 9: resource = R.string.planet_type_alien; break;
            default: resource = R.string.no_string;
        }
        return resource;
    }

    public static int getBuildingIcon(BuildingStockRecord building) {
        int resource;
        if (building.getType() == 1) {
            switch (building.getStockType()) {
                case 10:
                case 16:
                case 22:
                case 23:
                case 24:
                case 25:
                    resource = R.drawable.building_type_factory_mine;
                    break;
                case 6:
                case 5:
                case 19:
                case 21:
                case 20:
                case 18:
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

    public static String getBuildingName(Context context, BuildingStockRecord building) {
        String name = context.getString(getBuildingNameRes(building));
        if (building.getType() == 1) {
            String stock = context.getString(getStockNameRes(building.getStockType()));
            name = String.format(context.getString(R.string.building_name_factory_format), name, stock);
        }
        return name;
    }

    private static int getBuildingNameRes(BuildingStockRecord building) {
        int resource;
        switch (building.getType()) {
            case 1: {
                switch (building.getStockType()) {
                    case 10:
                    case 16:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                        resource = R.string.building_name_factory_mine;
                        break;
                    case 6:
                    case 5:
                    case 19:
                    case 21:
                    case 20:
                    case 18:
                        resource = R.string.building_name_factory_farm;
                        break;
                    default:
                        resource = R.string.building_name_factory;
                }
                break;
            }
            case 2: resource = R.string.building_name_office; break;
            default: resource = R.string.no_string;
        }
        return resource;
    }

    public static int getBuildingHelpRes(BuildingStockRecord building) {
        int resource;
        switch (building.getType()) {
            case 1: resource = R.string.building_help_factory; break;
            case 2: resource = R.string.building_help_office; break;
            default: resource = R.string.no_string;
        }
        return resource;
    }

    public static String readAssetText(Context context, ScenarioType type) {
        String fileName = type.getScriptPath();
        StringBuilder buffer = new StringBuilder();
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

    public static float getTextScale(Context context, int style) {
        return 0.75f;
    }

    public static int getGoalIcon(GoalRecord goal) {
        int resource;
        switch (goal.getType()) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 1:
                resource = R.drawable.goal_icon;
                break;
            default:
                resource = R.drawable.no_image;
        }
        return resource;
    }

    private static int getGoalNameRes(GoalRecord goal) {
        int resource;
        switch (goal.getType()) {
            case 2: resource = R.string.goal_type_gather; break;
            case 3: resource = R.string.goal_type_sell; break;
            case 4: resource = R.string.goal_type_buy; break;
            case 5: resource = R.string.goal_type_produce; break;
            case 1: resource = R.string.goal_type_balance; break;
            default: resource = R.string.no_string;
        }
        return resource;
    }

    public static String getGoalDescription(Context context, GoalRecord goal) {
        String name = context.getString(getGoalNameRes(goal));
        // -1 means the goal is not bound to a stock type
        if (goal.getStockType() != -1) {
            String stockName = context.getString(getStockNameRes(goal.getStockType()));
            name = String.format(name, stockName);
        }
        return name;
    }

    public static int getExplorationNameRes(ExplorationRecord exploration) {
        int resource;
        switch (exploration.getType()) {
            case 1: resource = R.string.exploration_type_explore; break;
            case 3: resource = R.string.exploration_type_excavate; break;
            case 4: resource = R.string.exploration_type_harvest; break;
            case 2: resource = R.string.exploration_type_raid; break;
            case 5: resource = R.string.exploration_type_capture; break;
            default:
                resource = R.string.no_string;
                break;
        }
        return resource;
    }

    private static int getStockNameRes(int type) {
        int resource = R.string.no_string;
        switch (type) {
            case 1: resource = R.string.stock_name_art; break;
            case 2: resource = R.string.stock_name_drugs; break;
            case 3: resource = R.string.stock_name_electronics; break;
            case 4: resource = R.string.stock_name_fabrics; break;
            case 5: resource = R.string.stock_name_fruits; break;
            case 6: resource = R.string.stock_name_grain; break;
            case 7: resource = R.string.stock_name_spare_parts; break;
            case 8: resource = R.string.stock_name_consumer_goods; break;
            case 9: resource = R.string.stock_name_explosives; break;
            case 10: resource = R.string.stock_name_uranium; break;
            case 11: resource = R.string.stock_name_weapons; break;
            case 12: resource = R.string.stock_name_machines; break;
            case 13: resource = R.string.stock_name_steel; break;
            case 14: resource = R.string.stock_name_vehicles; break;
            case 15: resource = R.string.stock_name_rocket_fuel; break;
            case 16: resource = R.string.stock_name_petroleum; break;
            case 17: resource = R.string.stock_name_industrial_chemicals; break;
            case 18: resource = R.string.stock_name_water; break;
            case 19: resource = R.string.stock_name_cattle; break;
            case 20: resource = R.string.stock_name_exotic_animals; break;
            case 21: resource = R.string.stock_name_poultry; break;
            case 22: resource = R.string.stock_name_coal; break;
            case 23: resource = R.string.stock_name_gold; break;
            case 24: resource = R.string.stock_name_iron; break;
            case 25: resource = R.string.stock_name_titanium; break;
            case 26: resource = R.string.stock_name_alien_artifacts; break;
        }
        return resource;
    }

    public static int getStorageNameRes(int type) {
        int resource;
        if (type != -1) {
            switch (type) {
                case 1:
                    resource = R.string.storage_name_crates;
                    break;
                case 2:
                    resource = R.string.storage_name_container;
                    break;
                case 3:
                    resource = R.string.storage_name_liquids;
                    break;
                case 4:
                    resource = R.string.storage_name_ore;
                    break;
                case 5:
                    resource = R.string.storage_name_livestock;
                    break;
                case 6:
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
