/*
 * Shows the player's own stock in a planet's magazine as a list and lets the player load goods
 * from it onto the ship. createTabContent builds the list from the magazine found by the player's
 * id. A tap is accepted only while the ship is at this planet and has free space of the stock's
 * storage type; it then stores the row in selectedIndex and requests dialog 1. createDialog offers
 * an amount bounded by both the stored amount and the free space, and onAmountChosen stows a
 * positive amount on the ship. run rebinds the adapter to a fresh lookup of the magazine and
 * redraws the list.
 */
package com.sytarel.spacefortune.controllers.tabs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytarel.fragments.BaseFragmentTab;
import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.controllers.adapters.CargoListAdapter;
import com.sytarel.spacefortune.controllers.fragments.PlanetDetailFragment;
import com.sytarel.spacefortune.controllers.fragments.SFFragment;
import com.sytarel.spacefortune.entities.Callback;
import com.sytarel.spacefortune.entities.ModelProvider;
import com.sytarel.spacefortune.helpers.DialogHelper;
import com.sytarel.spacefortune.helpers.ResourceMapper;
import com.sytarel.spacefortune.model.records.PlanetRecord;
import com.sytarel.spacefortune.model.records.StockLoadRecord;
import com.sytarel.spacefortune.views.dialogs.AmountDialog;
import com.sytarel.spacefortune.views.dialogs.AmountListener;

/**
 * A tab fragment managed by the planet detail fragment showing the planet's magazines and allowing
 * the player to load from it.
 */
public class PlanetMagazinesTab extends BaseFragmentTab implements AdapterView.OnItemClickListener,
        Callback, AmountListener {

    /**
     * Built in createTabContent and set to null by clearReferences; run checks for that null
     * before using it.
     */
    private CargoListAdapter magazineAdapter;

    /**
     * Row tapped in onItemClick, read later by createDialog and onAmountChosen, and reset to -1
     * once an amount has been chosen.
     */
    private int selectedIndex;

    /**
     * Creates a new instance of this tab fragment.
     * @param fragment the fragment managing the tabs
     */
    public PlanetMagazinesTab(SFFragment fragment) {
        super(fragment);
    }

    @Override
    public View createTabContent(final String tag) {
        // Any tag other than this tab's own gets no view.
        if (!tag.equals("PLANET_MAGAZINES")) {
            return null;
        }
        // With attachToRoot false the fragment's root only supplies layout parameters; the
        // returned view is not yet attached.
        View view = fragment.getActivity().getLayoutInflater().inflate(
                R.layout.tab_planet_magazines, (ViewGroup) fragment.getView(), false);
        PlanetRecord planet = ((PlanetDetailFragment) fragment).getPlanet();
        ListView listView = (ListView) view.findViewById(R.id.tab_planet_magazines_list_view);
        // Prepare the list contents from the magazine of the current player
        magazineAdapter = new CargoListAdapter(planet.findMagazineForPlayer(
                ModelProvider.getTradeManager().getPlayer().getId()).getStockLoads());
        listView.setAdapter(magazineAdapter);
        // The empty view is shown in place of the list whenever the adapter has no rows.
        listView.setEmptyView(
                view.findViewById(R.id.tab_planet_magazines_list_view_empty_view));
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The location check comes first, so away from the planet no stock or capacity is looked
        // up.
        boolean isAtPlanet = ((PlanetDetailFragment) fragment).isCurrentPlanet();
        if (!isAtPlanet) {
            DialogHelper.showToast(
                    fragment.getActivity(), R.string.planet_detail_magazines_not_here);
            return;
        }
        StockLoadRecord stockLoad = (StockLoadRecord) magazineAdapter.getItem(position);
        // Free space is counted per storage type, so a ship full in one type can still load stock
        // of another type.
        int freeSpace =
                ModelProvider.getTradeManager().getFreeSpace(stockLoad.getStock().getStorageType(),
                        ModelProvider.getTradeManager().getPlayer().getShip());
        // Display a message if the ship has no capacity left
        if (freeSpace == 0) {
            int type = stockLoad.getStock().getStorageType();
            DialogHelper.showToast(
                    getActivity(),
                    R.string.planet_detail_magazines_cant_no_capacity,
                    getActivity().getString(ResourceMapper.getStorageNameRes(type)),
                    ResourceMapper.getCargoModuleName(getActivity(), type));
            return;
        }
        // The position is kept because the load dialog is built later in createDialog, not here.
        selectedIndex = position;
        // Requests dialog id 1, the case createDialog builds the load dialog for.
        DialogHelper.sendToGame(1);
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
        // Dropping the adapter makes a later run return early instead of touching released views.
        this.magazineAdapter = null;
    }

    @Override
    public Dialog createDialog(int id, Bundle args) {
        switch (id) {
            case 1:
                // Amount dialog was shown to display the maximum amount of goods that the player
                // can load onto his ship.
                final StockLoadRecord stockLoad =
                        (StockLoadRecord) magazineAdapter.getItem(selectedIndex);
                // Calculate the maximum amount
                int numGoods = stockLoad.getAmount();
                // Free space is read again when the dialog is built rather than taken from the
                // tap.
                int freeSlots = ModelProvider.getTradeManager().getFreeSpace(
                        stockLoad.getStock().getStorageType(),
                        ModelProvider.getTradeManager().getPlayer().getShip());
                // Example: 40 units in the magazine and 25 free slots give a maximum of 25; 10
                // units and 25 slots give 10.
                int maxGoodsLoad = Math.min(numGoods, freeSlots);
                // Set up the dialog
                AmountDialog dialog = new AmountDialog(getActivity());
                dialog.setTitleText(
                        getActivity().getString(R.string.planet_detail_magazines_load));
                dialog.setSubtitleText(
                        getActivity().getString(ResourceMapper.getStockNameRes(stockLoad.getStock())));
                // The balance label is hidden and no increase mode is set, unlike the scrap and
                // buy dialogs.
                dialog.setBalanceLabelVisibility(View.GONE);
                dialog.setMinAmount(0);
                dialog.setMaxAmount(maxGoodsLoad);
                // The amount starts at the maximum, so confirming without changes loads as much as
                // fits.
                dialog.setAmountText(maxGoodsLoad);
                dialog.setListener(this);
                dialog.setHelpText(
                        getActivity().getString(R.string.planet_detail_magazines_load_help));
                return dialog;
            default:
                return null;
        }
    }

    @Override
    public void onAmountChosen(int amount) {
        // Load the given amount
        if (amount > 0) {
            // Only reached for a positive amount, so zero leaves magazine and ship unchanged; the
            // row comes from the index saved at the tap.
            StockLoadRecord stockLoad = (StockLoadRecord) magazineAdapter.getItem(selectedIndex);
            ModelProvider.getTradeManager().stowCargo(stockLoad, amount,
                    ModelProvider.getTradeManager().getPlayer().getShip());
        }
        // Cleared whether or not anything was stowed.
        selectedIndex = -1;
    }

    @Override
    public void run() {
        // Returns early once the fragment's view or this tab's adapter is gone, for example after
        // clearReferences.
        if (fragment.getView() == null
                || magazineAdapter == null) {
            return;
        }
        ListView listView =
                (ListView) fragment.getView().findViewById(R.id.tab_planet_magazines_list_view);
        // Drops any checked row state before the rows are replaced.
        listView.clearChoices();
        // The magazine is looked up again for the player so the list reflects its current stock
        // loads.
        magazineAdapter.setStockLoad(
                ((PlanetDetailFragment) fragment).getPlanet().findMagazineForPlayer(
                        ModelProvider.getTradeManager().getPlayer().getId()));
        listView =
                (ListView) fragment.getView().findViewById(R.id.tab_planet_magazines_list_view);
        // invalidateViews redraws the visible rows from the rebound adapter.
        listView.invalidateViews();
    }

}
