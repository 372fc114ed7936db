/*
 * Builds the buy/sell trading screen for one planet. onCreateView first picks the planet and the
 * starting tab. With arguments, the planet comes from the "planetId" key and the tab from the
 * optional "initial_tab" key. Without arguments, the player's current planet and "TRADE_BUY" are
 * used. It then sets up the tab host, adds a buy tab and a sell tab that are each handed this
 * fragment, restores the previously selected tab, and fills the planet header from the superclass.
 * The planet is assigned before the tabs and header are built, so both can read it.
 */
package com.sytarel.spacefortune.controllers.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.log.Logger;
import com.sytarel.spacefortune.helpers.ViewUtils;
import com.sytarel.spacefortune.entities.ModelProvider;
import com.sytarel.spacefortune.controllers.tabs.TradeBuyTab;
import com.sytarel.spacefortune.controllers.tabs.TradeSellTab;

/**
 * Tab fragment with UI for trading goods on a planet.
 * <p>
 * The active tab is defined by the <code>initial_tab</code> key under the
 * arguments of the Fragment.
 */
public class TradeFragment extends AbstractPlanetDetailFragment {

  // Tabs
  public static final int tradeBuyTabId = ViewUtils.nextViewId();
  /**
   * Public ids given to the buy and sell tab indicator views so they can be found by id elsewhere.
   */
  public static final int tradeSellTabId = ViewUtils.nextViewId();
  
  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    // The superclass result is ignored; this fragment returns its own inflated view.
    super.onCreateView(inflater, container, savedInstanceState);
    
    View myFragmentView =
        inflater.inflate(R.layout.fragment_trade, container, false);
    
    // Set the default tab of the tabHost
    String defaultTab = "TRADE_BUY";
    
    // Set the planet from the arguments, or the current one without arguments
    if(getArguments() != null) {
      // An "initial_tab" argument replaces the "TRADE_BUY" default, for example "TRADE_SELL" opens
      // on the sell tab.
      if(getArguments().containsKey("initial_tab")) {
        defaultTab = getArguments().getString("initial_tab");
      }
      
      // A missing "planetId" key falls back to -1, which fails the requirement below.
      long id = getArguments().getLong("planetId", -1);
      Logger.require(id != -1, "Invalid argument provided for TradeFragment");
      
      // The id is resolved through the trade manager, so it must name a planet that manager knows.
      planet = ModelProvider.getTradeManager().findPlanet(id);
    } 
    else {
      // With no arguments at all, the ship's current planet is used and the initial tab stays
      // "TRADE_BUY".
      planet = ModelProvider.getTradeManager().getPlayer().getShip()
          .getCurrentPlanet();
    }

    // defaultTab must match one of the tags passed to addTab below ("TRADE_BUY" or "TRADE_SELL").
    setupTabHost(myFragmentView, R.id.fragment_trade_tab_host, defaultTab);
    tabHost.getTabWidget().setDividerDrawable(R.drawable.tab_divider);
    
    // Buy tab view
    TabHost.TabSpec buyTabSpec;
    buyTabSpec = tabHost.newTabSpec("TRADE_BUY");
    View buyControl = inflater.inflate(R.layout.tab_view, null);
    ((TextView) buyControl.findViewById(R.id.tab_text)).setText(R.string.trade_buy_tab);
    // Giving the indicator the static id lets this tab be located from outside the fragment.
    buyControl.setId(tradeBuyTabId);
    buyTabSpec.setIndicator(buyControl);
    addTab(buyTabSpec, new TradeBuyTab(this), "TRADE_BUY");

    // Sell tab view
    TabHost.TabSpec sellTabSpec;
    sellTabSpec = tabHost.newTabSpec("TRADE_SELL");
    View sellControl = inflater.inflate(R.layout.tab_view, null);
    ((TextView) sellControl.findViewById(R.id.tab_text)).setText(R.string.trade_sell_tab);
    sellControl.setId(tradeSellTabId);
    sellTabSpec.setIndicator(sellControl);
    addTab(sellTabSpec, new TradeSellTab(this), "TRADE_SELL");
    
    // Called only after both tabs are added, so any tab it selects exists.
    restoreTab();
    
    // Runs last, after planet is set, so the header reflects the chosen planet.
    super.populateHeader(myFragmentView);
    
    
    return myFragmentView;
  }

  @Override
  public void onStart() {
    // Adds nothing to the superclass behaviour.
    super.onStart();
  }

  @Override
  protected void setFragmentType() {
    type = FragmentType.TRADE;
  }

}
