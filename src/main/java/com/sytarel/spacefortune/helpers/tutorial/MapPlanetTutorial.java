/*
 * Third tutorial, eight steps about buying, flying and storing goods. Steps 1, 3 and 5 advance
 * when the user opens the trade, map or planet detail fragment, and step 7 when the planet
 * magazines tab is opened. Steps 2, 4, 6 and 8 advance when run, reached through the Callback held
 * by the trade manager, finds the ship's cargo, its current planet or the planet's magazine in the
 * wanted state. Each advance goes through nextStep, which shows the next tooltip.
 */
package com.sytarel.spacefortune.helpers.tutorial;

import android.os.Handler;

import com.sytarel.fragments.BaseFragmentTab;
import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.SpaceFortuneApplication;
import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.controllers.fragments.PlanetDetailFragment;
import com.sytarel.spacefortune.controllers.fragments.SFFragment;
import com.sytarel.spacefortune.controllers.tabs.PlanetMagazinesTab;
import com.sytarel.spacefortune.entities.ModelProvider;
import com.sytarel.spacefortune.entities.TradeManager;
import com.sytarel.spacefortune.model.GameEnums;
import com.sytarel.spacefortune.model.records.StockLoadRecord;
import com.sytarel.spacefortune.views.map.SpaceMapContentView;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.List;

class MapPlanetTutorial extends BaseTutorial
{
    public MapPlanetTutorial(GameActivity activity)
    {
        super(activity);
    }

    @Override
    protected void showStep(int step)
    {
        // Steps past 8 only hide the tooltip; no handler advances step 9, so the tutorial stays
        // there.
        switch (step)
        {
            case 1:
                showTooltip(R.id.activty_game_navipanel_trade, Tooltip.Gravity.TOP,    R.string.scenario_tutorial_3_step_1);
                break;
            case 2:
                showTooltip(R.id.tab_trade_buy_list_view,      Tooltip.Gravity.TOP,    R.string.scenario_tutorial_3_step_2);
                break;
            case 3:
                showTooltip(R.id.activty_game_navipanel_map,   Tooltip.Gravity.TOP,    R.string.scenario_tutorial_3_step_3);
                break;
            case 4: {
                    showTooltip(R.id.fragment_map_map,             Tooltip.Gravity.CENTER, R.string.scenario_tutorial_3_step_4);
    
                    final SpaceMapContentView map = (SpaceMapContentView) activity.findViewById(R.id.fragment_map_map_content);
                    // Posted to the current thread's queue, so the scroll runs after showStep
                    // returns; findViewById returns null when the content view is absent, so the
                    // task checks it. Example: on a display 1920 px tall the map scrolls by 320 px.
                    new Handler().post(() -> { if (map != null)
                            map.scrollBy(0, SpaceFortuneApplication.displayMetrics.heightPixels / 6); });
                }
                break;
            case 5:
                showTooltip(R.id.activty_game_navipanel_planet, Tooltip.Gravity.TOP,    R.string.scenario_tutorial_3_step_5);
                break;
            case 6:
                showTooltip(R.id.fragment_planet_detail_tab_host, Tooltip.Gravity.CENTER, R.string.scenario_tutorial_3_step_6);

                break;
            case 7:
                // The anchor is a tab view whose ID is held by PlanetDetailFragment rather than a
                // layout resource.
                showTooltip(PlanetDetailFragment.MAGAZINES_TAB_ID, Tooltip.Gravity.TOP,    R.string.scenario_tutorial_3_step_7);
                break;
            case 8:
                showTooltip(R.id.tab_planet_magazines_list_view,   Tooltip.Gravity.TOP,    R.string.scenario_tutorial_3_step_8);
                break;
            default:
                hideTooltip();
                break;
        }
    }
    
    @Override
    public void onFragmentChanged(SFFragment.FragmentType newFragment)
    {
        // The base call comes first so the new fragment is current before nextStep runs; otherwise
        // showTooltip would record the old fragment, and the base call would then hide the tooltip
        // it had just shown.
        super.onFragmentChanged(newFragment);
        
        switch (step)
        {
            case 1:
                if (newFragment == SFFragment.FragmentType.TRADE)
                    nextStep();
                break;
            case 3:
                if (newFragment == SFFragment.FragmentType.MAP)
                    nextStep();
                break;
            case 5:
                if (newFragment == SFFragment.FragmentType.PLANET_DETAIL)
                    nextStep();
                
                break;
        }
    }
    
    @Override
    public void onTabChanged(BaseFragmentTab newScreen)
    {
        super.onTabChanged(newScreen);
        
        // Only step 7 reacts to tabs, matching the magazines tab by simple class name.
        if (step == 7 && newScreen.getClass().getSimpleName().equals(PlanetMagazinesTab.class.getSimpleName()))
            nextStep();
    }
    
    @Override
    public void run()
    {
        // Each call tests only the condition of the current step; at any other step it does
        // nothing.
        TradeManager tradeManager = ModelProvider.getTradeManager();

        if (step == 2) // Check if the cargo holds at least 5 units of stock type 18.
        {
            List<StockLoadRecord> stockList = tradeManager.getPlayer().getShip().getStockLoads();
            
            for (StockLoadRecord record : stockList)
            {
                // One record has to meet the amount on its own: a record of 4 water units does not
                // advance and one of 5 does, because amounts are not summed across records.
                if (record.getStock().getType() == GameEnums.STOCK_TYPE_WATER && record.getAmount() >= 5)
                {
                    nextStep();
                    break;
                }
            }
        }
        else if (step == 4) // Check if the destination planet is TAU.
        {
            // The name match is exact and case-sensitive.
            if (tradeManager.getPlayer().getShip().getCurrentPlanet().getName().equals("TAU"))
                nextStep();
        }
        else if (step == 6) // Check if the current planet holds at least one unit of stock type 3.
        {
            // Reads the player's magazine on the planet where the ship currently is.
            List<StockLoadRecord> stockList = tradeManager.getPlayer().findMagazineOnPlanet(tradeManager.getPlayer().getShip().getCurrentPlanetId()).getStockLoads();

            for (StockLoadRecord record : stockList)
            {
                if (record.getStock().getType() == GameEnums.STOCK_TYPE_ELECTRONICS && record.getAmount() >= 1)
                {
                    nextStep();
                    break;
                }
            }
        }
        else if (step == 8) // Check if the cargo holds at least one unit of stock type 3.
        {
            // Unlike step 6, this reads the ship's own cargo, not the planet's magazine; one unit
            // in any single record moves the tutorial to step 9.
            List<StockLoadRecord> stockList = tradeManager.getPlayer().getShip().getStockLoads();

            for (StockLoadRecord record : stockList)
            {
                if (record.getStock().getType() == GameEnums.STOCK_TYPE_ELECTRONICS && record.getAmount() >= 1)
                {
                    nextStep();
                    break;
                }
            }
        }
    }
}
