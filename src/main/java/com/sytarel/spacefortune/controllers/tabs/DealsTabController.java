/*
 * Builds the deals tab for the PLANET_DEALS tag, listing the current player's deal history from
 * the data store with an empty-state view; any other tag gets null. The show and hide hooks only
 * defer to the base class, and clearReferences releases the adapter.
 */
package com.sytarel.spacefortune.controllers.tabs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sytarel.fragments.BaseFragmentTab;
import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.controllers.adapters.ComlinkDealAdapter;
import com.sytarel.spacefortune.controllers.fragments.SFFragment;
import com.sytarel.spacefortune.entities.DataStoreProvider;
import com.sytarel.spacefortune.entities.ModelProvider;

/**
 * Displays a list of the deals the
 * player has made
 *
 */
public class DealsTabController extends BaseFragmentTab {

    private ComlinkDealAdapter dealsAdapter;
    
    public DealsTabController(SFFragment fragment) {
        super(fragment);
    }

    @Override
    public View createTabContent(String tag) {
        if (!tag.equals("PLANET_DEALS")) {
            return null;
        }

        LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
        // Passing false inflates with the fragment view's layout parameters without attaching the
        // tab to it.
        View view = inflater.inflate(R.layout.tab_comlink_deals, (ViewGroup) fragment.getView(), false);
        ListView dealsListView = (ListView) view.findViewById(R.id.tab_comlink_deals_list_view);
        // Deals are filtered by the player's id and read once, when the tab is created.
        dealsAdapter = new ComlinkDealAdapter(
                DataStoreProvider.getDataStore().query("DealHistory", "playerId = " + ModelProvider.getTradeManager().getPlayer().getId()));
        dealsListView.setAdapter(dealsAdapter);
        // The empty view shows when the player has no deals.
        dealsListView.setEmptyView(view.findViewById(R.id.tab_comlink_deals_list_view_empty_view));

        return view;
    }

    @Override
    public void onTabShown() {
        super.onTabShown();
    }

    @Override
    public void onTabHidden() {
        super.onTabHidden();
    }

    @Override
    public void clearReferences() {
        super.clearReferences();
        dealsAdapter = null;
    }
}
