/*
 * Shows the state of the player's ship: a grid of capacities from CapacityGridAdapter and two
 * labels with the total and free module capacity. createTabContent fills the grid and labels from
 * the trade manager. Each time the tab is shown, the grid is redrawn and both labels are rewritten
 * through the activity, so changes made on other tabs show up. No dialogs are offered.
 */
package com.sytarel.spacefortune.controllers.tabs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.sytarel.fragments.BaseFragmentTab;
import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.controllers.adapters.CapacityGridAdapter;
import com.sytarel.spacefortune.controllers.fragments.SFFragment;
import com.sytarel.spacefortune.entities.ModelProvider;
import com.sytarel.spacefortune.model.records.ShipRecord;

/**
 * A tab fragment managed by the ship detail fragment showing the status of a player's ship.
 */
public class ShipStatusTab extends BaseFragmentTab {

    /**
     * Creates a new instance of this fragment.
     * @param fragment the fragment managing the tabs
     */
    public ShipStatusTab(SFFragment fragment) {
        super(fragment);
    }

    @Override
    public View createTabContent(final String tag) {
        if (!tag.equals("SHIP_STATUS")) {
            return null;
        }
        View view = fragment.getActivity().getLayoutInflater().inflate(
                R.layout.tab_ship_status, (ViewGroup) fragment.getView(), false);
        // Values are read once when the content is built; onTabShown refreshes them later.
        ShipRecord shipRecord = ModelProvider.getTradeManager().getPlayer().getShip();
        GridView gridView = (GridView) view.findViewById(R.id.tab_ship_status_capcity_grid_view);
        // The adapter keeps the ShipRecord, so invalidating the grid later redraws it from the
        // ship's current state.
        gridView.setAdapter(new CapacityGridAdapter(shipRecord));
        ((TextView) view.findViewById(R.id.tab_ship_status_modules_max_label)).setText(
                String.valueOf(ModelProvider.getTradeManager().getTotalCapacity(shipRecord)));
        ((TextView) view.findViewById(R.id.tab_ship_status_modules_free_label)).setText(
                String.valueOf(ModelProvider.getTradeManager().getFreeCapacity(shipRecord)));
        return view;
    }

    @Override
    public void onTabShown() {
        super.onTabShown();
        // Skipped when the tab has no activity, since the views are looked up through it.
        if (fragment.getActivity() != null) {
            // Refresh the capacity grid and the module counts
            ((GridView) fragment.getActivity().findViewById(R.id.tab_ship_status_capcity_grid_view))
                    .invalidateViews();
            updateModuleCounts();
        }
    }

    @Override
    public void onTabHidden() {
        super.onTabHidden();
    }

    /**
     * Rewrites the same two labels as createTabContent but finds them through the activity, so it
     * relies on the activity check in onTabShown.
     */
    private void updateModuleCounts() {
        ShipRecord shipRecord = ModelProvider.getTradeManager().getPlayer().getShip();
        ((TextView) fragment.getActivity().findViewById(R.id.tab_ship_status_modules_max_label)).setText(
                String.valueOf(ModelProvider.getTradeManager().getTotalCapacity(shipRecord)));
        ((TextView) fragment.getActivity().findViewById(R.id.tab_ship_status_modules_free_label)).setText(
                String.valueOf(ModelProvider.getTradeManager().getFreeCapacity(shipRecord)));
    }

    @Override
    public Dialog createDialog(int id, Bundle args) {
        // Returns null for every id, since this tab opens no dialogs.
        return null;
    }
}
