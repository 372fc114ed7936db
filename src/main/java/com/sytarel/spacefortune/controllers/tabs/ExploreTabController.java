/*
 * Runs the explore tab of a planet detail screen: a grid of the planet's explorations, where a tap
 * can lead through a confirm dialog to rewards. onItemClick checks that explorations remain, that
 * the ship is at this planet and that it can explore, then requests dialog 5 with the record in a
 * bundle; createDialog builds dialog 5 or 6 from such bundles. Confirming calls the trade
 * manager's explore, any returned rewards go to dialog 6, and the chosen one is returned to
 * storage before the magazine tab is selected. run refreshes the grid when called as a Callback.
 */
package com.sytarel.spacefortune.controllers.tabs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.sytarel.fragments.BaseFragmentTab;
import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.controllers.adapters.ExploreGridAdapter;
import com.sytarel.spacefortune.controllers.fragments.PlanetDetailFragment;
import com.sytarel.spacefortune.controllers.fragments.SFFragment;
import com.sytarel.spacefortune.entities.Callback;
import com.sytarel.spacefortune.entities.ModelProvider;
import com.sytarel.spacefortune.entities.TradeManager;
import com.sytarel.spacefortune.helpers.DialogHelper;
import com.sytarel.spacefortune.model.records.ExplorationRecord;
import com.sytarel.spacefortune.model.records.PlanetRecord;
import com.sytarel.spacefortune.model.records.ShipRecord;
import com.sytarel.spacefortune.model.records.StockLoadRecord;
import com.sytarel.spacefortune.views.dialogs.ExploreConfirmDialog;
import com.sytarel.spacefortune.views.dialogs.ExploreConfirmListener;
import com.sytarel.spacefortune.views.dialogs.ExploreRewardDialog;
import com.sytarel.spacefortune.views.dialogs.RewardListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays the {@link ExplorationRecord}s from a {@link PlanetRecord}
 * The player can choose to complete one of the explorations for potential rewards
 */
public class ExploreTabController extends BaseFragmentTab implements AdapterView.OnItemClickListener, Callback, RewardListener, ExploreConfirmListener {

    private ExploreGridAdapter exploreAdapter;
    /**
     * Planet shown in this tab, set in createTabContent and read by onItemClick for the location
     * check.
     */
    private PlanetRecord planet;
    /**
     * Bundle keys shared by the code that requests dialogs 5 and 6 and by createDialog, which
     * reads them back.
     */
    private final String explorationKey = "exploration";
    private final String rewardsKey = "rewards";

    public ExploreTabController(SFFragment fragment) {
        super(fragment);
    }

    @Override
    public View createTabContent(String tag) {
        if (!tag.equals("PLANET_EXPLORE")) {
            return null;
        }

        this.planet = ((PlanetDetailFragment) fragment).getPlanet();
        LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.tab_planet_explore, (ViewGroup) fragment.getView(), false);
        GridView exploreGridView = (GridView) view.findViewById(R.id.tab_planet_explore_grid);
        exploreAdapter = new ExploreGridAdapter(planet.getExplorations());
        exploreGridView.setAdapter(exploreAdapter);
        exploreGridView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExplorationRecord record = (ExplorationRecord) exploreAdapter.getItem(position);

        // if the player has finished the exploration, return
        if (record.getExplorationsLeft() == 0) {
            return;
        }

        //if the player does not have the required stock, show error
        TradeManager manager = ModelProvider.getTradeManager();

        // Compares ids, so the check holds even when the two planet records are different objects.
        if (planet.getId() == manager.getPlayer().getShip().getCurrentPlanet().getId()) {
            if (manager.canExplore(record, manager.getPlayer().getShip())) {
                Bundle args = new Bundle();
                // The record goes into the bundle as a Serializable under explorationKey so
                // createDialog can hand it to the confirm dialog.
                args.putSerializable(explorationKey, record);
                DialogHelper.sendToGame(5, args);
            } else {
                DialogHelper.showToast(context, R.string.planet_detail_explore_not_enough_stock);
            }
        } else {
            DialogHelper.showToast(context, R.string.planet_detail_explore_no_ship);
        }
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
        exploreAdapter = null;
    }

    @Override
    public Dialog createDialog(int id, Bundle args) {
        Dialog dialog = null;
        switch (id) {
            case 5: {
                // The confirm dialog reports back through onExploreConfirmed, since this
                // controller is set as its listener.
                dialog = new ExploreConfirmDialog(context);
                ((ExploreConfirmDialog) dialog).showOption((ExplorationRecord) args.getSerializable(explorationKey));
                ((ExploreConfirmDialog) dialog).setListener(this);
            }
            break;
            // The rewards were stored as an ArrayList, which is cast back to a List of
            // StockLoadRecord; the reward dialog reports the pick to onRewardChosen.
            case 6: {
                dialog = new ExploreRewardDialog(context);
                ((ExploreRewardDialog) dialog).showRewards((List<StockLoadRecord>) args.getSerializable(rewardsKey));
                ((ExploreRewardDialog) dialog).setListener(this);
            }
            break;
        }
        return dialog;
    }

    @Override
    public void onExploreConfirmed(ExplorationRecord exploration) {
        // gain rewards from exploring
        ShipRecord ship = ModelProvider.getTradeManager().getPlayer().getShip();
        ArrayList<StockLoadRecord> rewards = ModelProvider.getTradeManager().explore(exploration, ship);

        // if there are any extra rewards to choose from show reward dialog
        if (rewards.size() > 0) {
            Bundle args = new Bundle();
            args.putSerializable(rewardsKey, rewards);
            DialogHelper.sendToGame(6, args);
        }
    }

    @Override
    public void onRewardChosen(StockLoadRecord reward) {
        //return the reward to storage
        ModelProvider.getTradeManager().returnToStorage(reward, ModelProvider.getTradeManager().getPlayer().getShip());
        //switch to the magazine tab
        ((PlanetDetailFragment)this.fragment).selectTab("PLANET_MAGAZINES");
    }

    @Override
    public void run() {
        // Both checks skip the refresh when the view is gone or clearReferences has dropped the
        // adapter.
        if (fragment.getView() != null && exploreAdapter != null) {
            exploreAdapter.notifyDataSetChanged();
            ((GridView) fragment.getView().findViewById(R.id.tab_planet_explore_grid)).invalidateViews();
        }
    }
}
