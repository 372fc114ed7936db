/*
 * Builds the goals tab for the PLANET_GOALS tag, listing goals from the data store whose world id
 * matches the player's world, with an empty-state view; other tags get null. The show, hide and
 * clearReferences hooks only defer to the base class.
 */
package com.sytarel.spacefortune.controllers.tabs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sytarel.fragments.BaseFragmentTab;
import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.controllers.adapters.GoalListAdapter;
import com.sytarel.spacefortune.controllers.fragments.SFFragment;
import com.sytarel.spacefortune.entities.DataStoreProvider;
import com.sytarel.spacefortune.entities.ModelProvider;

/**
 * Displays a list of the goals of the player's world.
 */
public class GoalsTabController extends BaseFragmentTab {

    private GoalListAdapter goalsAdapter;

    public GoalsTabController(SFFragment fragment) {
        super(fragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View createTabContent(String tag) {

        if (!tag.equals("PLANET_GOALS")) {
            return null;
        }

        LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.tab_comlink_goals, (ViewGroup) fragment.getView(), false);
        ListView goalsListView = (ListView) view.findViewById(R.id.tab_comlink_goals_list_view);
        // The goals are queried once, when the tab content is created.
        goalsAdapter = new GoalListAdapter(DataStoreProvider.getDataStore().query("Goal", "worldId = " + ModelProvider.getTradeManager().getPlayer().getWorldId()));
        goalsListView.setAdapter(goalsAdapter);
        goalsListView.setEmptyView(view.findViewById(R.id.tab_comlink_goals_list_view_empty_view));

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
    }
}
