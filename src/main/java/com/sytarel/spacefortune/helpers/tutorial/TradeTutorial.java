/*
 * First tutorial, seven steps: buy grain, fly to another planet and sell it. Steps 1 and 5 advance
 * on opening the trade fragment, step 3 on the map and step 6 on the sell tab. Steps 2, 4 and 7
 * advance from run, reached through the trade manager's Callback, once the cargo or the current
 * planet matches. Every advance calls nextStep, which shows the next step's tooltip.
 */
package com.sytarel.spacefortune.helpers.tutorial;

import android.os.Handler;

import com.sytarel.fragments.BaseFragmentTab;
import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.SpaceFortuneApplication;
import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.controllers.fragments.SFFragment;
import com.sytarel.spacefortune.controllers.fragments.TradeFragment;
import com.sytarel.spacefortune.controllers.tabs.TradeSellTab;
import com.sytarel.spacefortune.entities.ModelProvider;
import com.sytarel.spacefortune.entities.TradeManager;
import com.sytarel.spacefortune.model.GameEnums;
import com.sytarel.spacefortune.model.records.StockLoadRecord;
import com.sytarel.spacefortune.views.map.SpaceMapContentView;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.List;

class TradeTutorial extends BaseTutorial
{
    public TradeTutorial(GameActivity activity)
    {
        super(activity);
    }

    @Override
    protected void showStep(int step)
    {
        // Past step 7 the default case only hides the tooltip, and nothing advances step 8.
        switch (step)
        {
            case 1:
                showTooltip(R.id.activty_game_navipanel_trade, Tooltip.Gravity.TOP,    R.string.scenario_tutorial_1_step_1);
                break;
            case 2:
                showTooltip(R.id.tab_trade_buy_list_view,      Tooltip.Gravity.TOP,    R.string.scenario_tutorial_1_step_2);
                break;
            case 3:
                showTooltip(R.id.activty_game_navipanel_map,   Tooltip.Gravity.TOP,    R.string.scenario_tutorial_1_step_3);
                break;
            case 4: {
                    showTooltip(R.id.fragment_map_map,             Tooltip.Gravity.CENTER, R.string.scenario_tutorial_1_step_4);
    
                    final SpaceMapContentView map = (SpaceMapContentView) activity.findViewById(R.id.fragment_map_map_content);
                    // The scroll is posted to the current thread's looper, so it runs after
                    // showStep returns, and the task checks for a missing content view. Example: a
                    // screen 1800 px tall scrolls the map by 300 px.
                    new Handler().post(() -> { if (map != null)
                            map.scrollBy(0, SpaceFortuneApplication.displayMetrics.heightPixels / 6); });
                }
                break;
            case 5:
                showTooltip(R.id.activty_game_navipanel_trade, Tooltip.Gravity.TOP,    R.string.scenario_tutorial_1_step_5);
                break;
            case 6:
                showTooltip(TradeFragment.tradeSellTabId,      Tooltip.Gravity.TOP,    R.string.scenario_tutorial_1_step_6);
                break;
            case 7:
                showTooltip(R.id.tab_trade_sell_list_view,     Tooltip.Gravity.TOP,    R.string.scenario_tutorial_1_step_7);
                break;
            default:
                hideTooltip();
                break;
        }
    }
    
    @Override
    public void onFragmentChanged(SFFragment.FragmentType newFragment)
    {
        // The base call runs first so that the tooltip shown by nextStep records the new fragment
        // and is not hidden at once.
        super.onFragmentChanged(newFragment);
        
        switch (step)
        {
            // Steps 1 and 5 share the trade fragment check by falling through.
            case 1:
            case 5:
                if (newFragment == SFFragment.FragmentType.TRADE)
                    nextStep();
                break;
            case 3:
                if (newFragment == SFFragment.FragmentType.MAP)
                    nextStep();
                break;
        }
    }

    @Override
    public void onTabChanged(BaseFragmentTab newScreen)
    {
        super.onTabChanged(newScreen);
        
        // Only step 6 reacts to tab changes, matching the sell tab by simple class name.
        if (step == 6 && newScreen.getClass().getSimpleName().equals(TradeSellTab.class.getSimpleName()))
            nextStep();
    }

    @Override
    public void run()
    {
        // At steps other than 2, 4 and 7, run does nothing.
        TradeManager tradeManager = ModelProvider.getTradeManager();

        if (step == 2) // Check if the cargo holds exactly 10 units of stock type 6.
        {
            List<StockLoadRecord> stockList = tradeManager.getPlayer().getShip().getStockLoads();
            
            for (StockLoadRecord record : stockList)
            {
                // Any single record with exactly 10 grain advances: 10 does, but 9 or 11 do not.
                if (record.getStock().getType() == GameEnums.STOCK_TYPE_GRAIN && record.getAmount() == 10)
                {
                    nextStep();
                    break;
                }
            }
        }
        else if (step == 4) // Check if the destination planet is MUBOS.
        {
            // Exact, case-sensitive match on the current planet's name.
            if (tradeManager.getPlayer().getShip().getCurrentPlanet().getName().equals("MUBOS"))
                nextStep();
        }
        else if (step == 7) // Advance once no cargo record holds stock type 6.
        {
            List<StockLoadRecord> stockList = tradeManager.getPlayer().getShip().getStockLoads();
            
            // An empty cargo advances too, as nothing of type 6 is left.
            for (StockLoadRecord record : stockList)
            {
                // A grain record with amount 0 does not block the advance; one with 3 units stops
                // the check.
                if (record.getStock().getType() == GameEnums.STOCK_TYPE_GRAIN && record.getAmount() > 0)
                    return;
            }

            nextStep();
        }
    }
}
