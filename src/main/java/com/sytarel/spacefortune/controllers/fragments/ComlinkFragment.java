/*
 * Builds the comlink screen as three tabs, goals, news and deals, each backed by its own tab
 * controller, then restores the last tab the host saved. If any event feedback record is still
 * unseen, the news tab is selected instead and every record is marked seen. The fragment registers
 * itself as a trade manager listener while its view is built and unregisters in onDestroy.
 */
package com.sytarel.spacefortune.controllers.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.controllers.tabs.DealsTabController;
import com.sytarel.spacefortune.controllers.tabs.GoalsTabController;
import com.sytarel.spacefortune.controllers.tabs.NewsTabController;
import com.sytarel.spacefortune.entities.Callback;
import com.sytarel.spacefortune.entities.DataStoreProvider;
import com.sytarel.spacefortune.entities.ModelProvider;
import com.sytarel.spacefortune.model.records.EventFeedbackRecord;

import java.util.ArrayList;

public class ComlinkFragment extends SFTabHostFragment implements Callback {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_comlink, container, false);
        // The default tag must be the first tab added, because without saved state restoreTab
        // leaves the tab host on its first tab and currentTabId on this default.
        setupTabHost(view, R.id.fragment_comlink_tab_host, "PLANET_GOALS");
        tabHost.getTabWidget().setDividerDrawable(R.drawable.tab_divider);

        TabHost.TabSpec spec1 = tabHost.newTabSpec("PLANET_GOALS");
        View tabIcon1 = inflater.inflate(R.layout.tab_view, null);
        TextView text1 = (TextView) tabIcon1.findViewById(R.id.tab_text);
        text1.setText(R.string.comlink_goals_tab);
        spec1.setIndicator(tabIcon1);
        addTab(spec1, new GoalsTabController(this), "PLANET_GOALS");

        TabHost.TabSpec spec2 = tabHost.newTabSpec("PLANET_NEWS");
        View tabIcon2 = inflater.inflate(R.layout.tab_view, null);
        TextView text2 = (TextView) tabIcon2.findViewById(R.id.tab_text);
        text2.setText(R.string.comlink_news_tab);
        spec2.setIndicator(tabIcon2);
        addTab(spec2, new NewsTabController(this), "PLANET_NEWS");

        TabHost.TabSpec spec3 = tabHost.newTabSpec("PLANET_DEALS");
        View tabIcon3 = inflater.inflate(R.layout.tab_view, null);
        TextView text3 = (TextView) tabIcon3.findViewById(R.id.tab_text);
        text3.setText(R.string.comlink_deals_tab);
        spec3.setIndicator(tabIcon3);
        addTab(spec3, new DealsTabController(this), "PLANET_DEALS");

        // Restoring first and checking news second lets unseen news override the restored tab;
        // restoreTab has already set the tab change listener, so the switch to news also reaches
        // onTabChanged.
        restoreTab();
        showUnseenNews();

        // listen for new events
        ModelProvider.getTradeManager().addListener(this);

        return view;
    }

    private void showUnseenNews() {

        ArrayList<EventFeedbackRecord> eventFeedbacks = DataStoreProvider.getDataStore().queryAll("EventFeedback");

        boolean hasUnseen = false;
        // Stops at the first unseen record, since one is enough to switch tabs.
        for (EventFeedbackRecord record : eventFeedbacks) {
            if (!record.isSeen()) {
                hasUnseen = true;
                break;
            }
        }

        if (hasUnseen) {
            tabHost.setCurrentTabByTag("PLANET_NEWS");
            // Marks every record seen, not only the unseen ones, so the news tab is forced only
            // once until new unseen records appear.
            for (EventFeedbackRecord record : eventFeedbacks) {
                record.setSeen(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addListener call in onCreateView.
        ModelProvider.getTradeManager().removeListener(this);
    }

    @Override
    protected void setFragmentType() {
        type = FragmentType.COMLINK;
    }

    // Callback implementation --------------------------------------------------------------------

    @Override
    public void run() {
    }
}
