/*
 * Builds the ship screen as three tabs (status, modules and cargo) inside a tab host. onCreateView
 * inflates the layout, prepares the tab host with "SHIP_STATUS" as the default tag, and then
 * registers each tab. Each tab gets an inflated indicator view and a tab object that is handed
 * this fragment. The tag string given to newTabSpec and to addTab is the same for each tab, so the
 * spec and its content line up. Once every tab exists, restoreTab runs so a previously chosen tab
 * can be reselected.
 */
package com.sytarel.spacefortune.controllers.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.helpers.ViewUtils;
import com.sytarel.spacefortune.controllers.tabs.ShipCargoTab;
import com.sytarel.spacefortune.controllers.tabs.ShipModulesTab;
import com.sytarel.spacefortune.controllers.tabs.ShipStatusTab;

public class ShipFragment extends SFTabHostFragment {

  
  // Tabs
  public static final int shipModulesTabId = ViewUtils.nextViewId();
  
  
  @Override
  public View onCreateView(final LayoutInflater inflater,
      final ViewGroup container, final Bundle savedInstanceState) {
    View myFragmentView =
        inflater.inflate(R.layout.fragment_ship, container, false);

    // tabHost is used on the next line, so this setup must run before any tab is created;
    // "SHIP_STATUS" names the tab to show by default.
    setupTabHost(myFragmentView, R.id.fragment_ship_tab_host, "SHIP_STATUS");
    tabHost.getTabWidget().setDividerDrawable(R.drawable.tab_divider);
    
    // Status tab view
    final TabHost.TabSpec statusTabSpec = tabHost.newTabSpec("SHIP_STATUS");
    // The indicator is inflated with no parent because the tab host, not this call, places it in
    // the tab widget.
    View control = inflater.inflate(R.layout.tab_view, null);
    ((TextView) control.findViewById(R.id.tab_text))
        .setText(R.string.ship_status_tab);
    statusTabSpec.setIndicator(control);
    addTab(statusTabSpec, new ShipStatusTab(this), "SHIP_STATUS");
    
    // Modules tab view
    final TabHost.TabSpec moduleTabSpec = tabHost.newTabSpec("SHIP_MODULES");
    View moduleControl = inflater.inflate(R.layout.tab_view, null);
    ((TextView) moduleControl.findViewById(R.id.tab_text))
        .setText(R.string.ship_modules_tab);
    // Only the modules indicator receives a fixed id, taken from the public shipModulesTabId, so
    // other code can look up this tab's view.
    moduleControl.setId(shipModulesTabId);
    moduleTabSpec.setIndicator(moduleControl);
    addTab(moduleTabSpec, new ShipModulesTab(this), "SHIP_MODULES");
    
    final TabHost.TabSpec cargoTabSpec = tabHost.newTabSpec("SHIP_CARGO");
    View cargoControl = inflater.inflate(R.layout.tab_view, null);
    ((TextView) cargoControl.findViewById(R.id.tab_text))
        .setText(R.string.ship_cargo_tab);
    cargoTabSpec.setIndicator(cargoControl);
    addTab(cargoTabSpec, new ShipCargoTab(this), "SHIP_CARGO");


    
    // Runs after all three addTab calls, so any tab it selects already exists.
    restoreTab();
    
    return myFragmentView;
  }


  @Override
  protected void setFragmentType() {
    type = FragmentType.SHIP;
  }

}
