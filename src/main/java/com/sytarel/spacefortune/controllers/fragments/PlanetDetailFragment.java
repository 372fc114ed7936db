/*
 * Builds the planet detail screen on top of the base class: the base resolves the planet, then
 * this class inflates the planet detail layout and adds two tabs. The first tab is buildings, or
 * explore for alien planets, and the second is magazines; the first tab's tag is also the tab host
 * default. After restoring the last tab it fills the header. Tabs that implement Callback are
 * registered with the trade manager in onResume and removed in onDestroy.
 */
package com.sytarel.spacefortune.controllers.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.sytarel.fragments.BaseFragmentTab;
import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.controllers.tabs.BuildingsTabController;
import com.sytarel.spacefortune.controllers.tabs.ExploreTabController;
import com.sytarel.spacefortune.controllers.tabs.PlanetMagazinesTab;
import com.sytarel.spacefortune.entities.Callback;
import com.sytarel.spacefortune.entities.ModelProvider;
import com.sytarel.spacefortune.helpers.ViewUtils;
import com.sytarel.spacefortune.model.GameEnums;

public class PlanetDetailFragment extends AbstractPlanetDetailFragment {

    /**
     * Generated once when the class loads and given to the magazines tab indicator, so that
     * indicator view can be found by this id.
     */
    public static final int MAGAZINES_TAB_ID = ViewUtils.nextViewId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // this call will set planet from params
        super.onCreateView(inflater, container, savedInstanceState);

        // planets of type 9 get an explore tab instead of a buildings tab
        boolean hasBuildings = planet.getType() != GameEnums.PLANET_TYPE_ALIEN;

        // inflate frame layout
        View frameLayout = inflater.inflate(R.layout.fragment_planet_detail, container, false);

        // The default tag matches the first tab added below in each branch, which restoreTab
        // relies on when there is no saved state.
        if (hasBuildings) {
            setupTabHost(frameLayout, R.id.fragment_planet_detail_tab_host, "PLANET_BUILDINGS");
        } else {
            setupTabHost(frameLayout, R.id.fragment_planet_detail_tab_host, "PLANET_EXPLORE");
        }
        tabHost.getTabWidget().setDividerDrawable(R.drawable.tab_divider);

        if (hasBuildings) {
            TabHost.TabSpec spec1 = tabHost.newTabSpec("PLANET_BUILDINGS");
            View tabIcon1 = inflater.inflate(R.layout.tab_view, null);
            TextView text1 = (TextView) tabIcon1.findViewById(R.id.tab_text);
            text1.setText(R.string.planet_detail_buildings_tab);
            spec1.setIndicator(tabIcon1);
            addTab(spec1, new BuildingsTabController(this), "PLANET_BUILDINGS");
        } else {
            TabHost.TabSpec spec1 = tabHost.newTabSpec("PLANET_EXPLORE");
            View tabIcon1 = inflater.inflate(R.layout.tab_view, null);
            TextView text1 = (TextView) tabIcon1.findViewById(R.id.tab_text);
            text1.setText(R.string.planet_detail_explore_tab);
            spec1.setIndicator(tabIcon1);
            addTab(spec1, new ExploreTabController(this), "PLANET_EXPLORE");
        }

        TabHost.TabSpec spec2 = tabHost.newTabSpec("PLANET_MAGAZINES");
        View tabIcon2 = inflater.inflate(R.layout.tab_view, null);
        TextView text2 = (TextView) tabIcon2.findViewById(R.id.tab_text);
        text2.setText(R.string.planet_detail_magazines_tab);
        tabIcon2.setId(MAGAZINES_TAB_ID);
        spec2.setIndicator(tabIcon2);
        addTab(spec2, new PlanetMagazinesTab(this), "PLANET_MAGAZINES");

        // Called after every tab is added, so a saved tag can be checked against the full tab map.
        restoreTab();

        // populate header
        populateHeader(frameLayout);

        return frameLayout;
    }

    @Override
    public void onResume() {
        // register the tabs that are callbacks as TradeManager listeners
        for (BaseFragmentTab tab : tabContents.values()) {
            // Only tab controllers that implement Callback receive trade manager events; the
            // others are skipped.
            if (tab != null && tab instanceof Callback) {
                ModelProvider.getTradeManager().addListener((Callback) tab);
            }
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // remove the TradeManager callbacks on the fragment tabs
        for (BaseFragmentTab tab : tabContents.values()) {
            if (tab != null && tab instanceof Callback) {
                // Removal mirrors the registration in onResume and must come before the base
                // onDestroy, which sets the tab map to null.
                ModelProvider.getTradeManager().removeListener((Callback) tab);
            }
        }
        super.onDestroy();
    }

    @Override
    protected void setFragmentType() {
        type = FragmentType.PLANET_DETAIL;
    }
}
