/*
 * Second tutorial, five steps: open the ship fragment, open its modules tab, fit modules, open
 * trade, then load cargo. Fragment and tab callbacks advance the navigation steps. For steps 3 and
 * 5, run is reached through the trade manager's Callback and checks the ship's module and stock
 * lists.
 */
package com.sytarel.spacefortune.helpers.tutorial;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.controllers.fragments.SFFragment;
import com.sytarel.spacefortune.controllers.fragments.ShipFragment;
import com.sytarel.spacefortune.controllers.tabs.ShipModulesTab;
import com.sytarel.spacefortune.entities.ModelProvider;
import com.sytarel.spacefortune.entities.TradeManager;
import com.sytarel.spacefortune.model.records.ModuleLoadRecord;
import com.sytarel.spacefortune.model.records.StockLoadRecord;
import com.sytarel.fragments.BaseFragmentTab;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.List;

class ShipTutorial extends BaseTutorial
{
    public ShipTutorial(GameActivity activity)
    {
        super(activity);
    }
    
    @Override
    protected void showStep(int step)
    {
        // After step 5 the default case hides the tooltip, and no handler advances further.
        switch (step)
        {
            case 1:
                showTooltip(R.id.activty_game_navipanel_ship, Tooltip.Gravity.TOP, R.string.scenario_tutorial_2_step_1);
                break;
            case 2:
                // Anchored on a tab view whose ID comes from a ShipFragment field.
                showTooltip(ShipFragment.shipModulesTabId,    Tooltip.Gravity.TOP, R.string.scenario_tutorial_2_step_2);
                break;
            case 3:
                showTooltip(R.id.tab_ship_modules_list_view,  Tooltip.Gravity.TOP, R.string.scenario_tutorial_2_step_3);
                break;
            case 4:
                showTooltip(R.id.activty_game_navipanel_trade, Tooltip.Gravity.TOP, R.string.scenario_tutorial_2_step_4);
                break;
            case 5:
                showTooltip(R.id.fragment_trade_tab_host,     Tooltip.Gravity.TOP, R.string.scenario_tutorial_2_step_5);
                break;

            default:
                hideTooltip();
                break;
        }
    }
    
    @Override
    public void onFragmentChanged(SFFragment.FragmentType newFragment)
    {
        // Recording the new fragment before nextStep keeps the next tooltip from being hidden
        // right after it is shown.
        super.onFragmentChanged(newFragment);
        
        // Only steps 1 and 4 advance on a fragment change; other steps advance from run or
        // onTabChanged.
        switch (step)
        {
            case 1:
                if (newFragment == SFFragment.FragmentType.SHIP)
                    nextStep();
                break;
            case 4:
                if (newFragment == SFFragment.FragmentType.TRADE)
                    nextStep();
                break;
        }
    }

    @Override
    public void onTabChanged(BaseFragmentTab newScreen)
    {
        super.onTabChanged(newScreen);
        
        // Screens are matched by simple class name, the same key the base class stores in
        // onTabChanged.
        if (step == 2 && newScreen.getClass().getSimpleName().equals(ShipModulesTab.class.getSimpleName()))
            nextStep();
    }


    @Override
    public void run()
    {
        // At steps other than 3 and 5 the method has no effect.
        TradeManager tradeManager = ModelProvider.getTradeManager();
        
        if (step == 3)
        {
            List<ModuleLoadRecord> modulesList = tradeManager.getPlayer().getShip().getModuleLoads();
            
            // Step 3 needs exactly three module records, each with a nonzero amount: amounts 1, 2,
            // 1 advance, while 1, 0, 1 or only two records do not.
            if (modulesList.size() != 3)
                return;
            
            for (ModuleLoadRecord record : modulesList)
            {
                if (record.getAmount() == 0)
                    return;
            }
            
            nextStep();
        }
        else if (step == 5)
        {
            List<StockLoadRecord> stockList = tradeManager.getPlayer().getShip().getStockLoads();

            // Step 5 needs exactly three stock records of exactly 10 units each: 10, 10, 10
            // advances, while 10, 10, 12 or a fourth record does not.
            if (stockList.size() != 3)
                return;

            for (StockLoadRecord record : stockList)
            {
                if (record.getAmount() != 10)
                    return;
            }

            nextStep();
        }
    }
    
}
