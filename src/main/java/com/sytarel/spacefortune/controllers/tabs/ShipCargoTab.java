/*
 * Lists the stock loads in the player's ship hold and lets the player scrap goods from a tapped
 * row. A tap stores the row in selectedIndex and requests dialog 1 with no further checks.
 * createDialog builds an amount dialog bounded by that load's amount, and onAmountChosen passes a
 * positive amount to the trade manager's sellCargo, then rebinds the adapter to the ship and
 * redraws the list. selectedIndex is reset to -1 after every choice, whether or not anything was
 * scrapped.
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
import com.sytarel.spacefortune.controllers.fragments.SFFragment;
import com.sytarel.spacefortune.entities.ModelProvider;
import com.sytarel.spacefortune.entities.PriceFormatter;
import com.sytarel.spacefortune.helpers.DialogHelper;
import com.sytarel.spacefortune.helpers.ResourceMapper;
import com.sytarel.spacefortune.model.records.StockLoadRecord;
import com.sytarel.spacefortune.views.dialogs.AmountDialog;
import com.sytarel.spacefortune.views.dialogs.AmountListener;

/**
 * A tab fragment managed by the ship detail fragment showing the player's ship cargo hold slots.
 */
public class ShipCargoTab extends BaseFragmentTab implements AdapterView.OnItemClickListener,
        AmountListener {

    /**
     * Built in createTabContent from the ship's stock loads and set to null by clearReferences.
     */
    private CargoListAdapter cargoAdapter;

    /**
     * Row tapped in onItemClick, used by createDialog and onAmountChosen, then reset to -1.
     */
    private int selectedIndex;

    /**
     * Creates a new instance of this fragment.
     * @param fragment the fragment managing the tabs
     */
    public ShipCargoTab(SFFragment fragment) {
        super(fragment);
    }

    @Override
    public View createTabContent(final String tag) {
        if (!tag.equals("SHIP_CARGO")) {
            return null;
        }
        View view = fragment.getActivity().getLayoutInflater().inflate(
                R.layout.tab_ship_cargo, (ViewGroup) fragment.getView(), false);
        ListView listView = (ListView) view.findViewById(R.id.tab_ship_cargo_list_view);
        // Prepare list contents
        cargoAdapter = new CargoListAdapter(
                ModelProvider.getTradeManager().getPlayer().getShip().getStockLoads());
        listView.setAdapter(cargoAdapter);
        listView.setEmptyView(view.findViewById(R.id.tab_ship_cargo_list_view_empty_view));
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike the magazine and buy tabs, any row can be tapped; the limit is applied by the
        // dialog's maximum.
        selectedIndex = position;
        // Requests dialog id 1, the case createDialog builds the scrap dialog for.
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
        this.cargoAdapter = null;
    }

    @Override
    public Dialog createDialog(int id, Bundle args) {
        switch (id) {
            case 1:
                // Amount dialog to choose how many goods to scrap
                final StockLoadRecord stockLoad =
                        (StockLoadRecord) cargoAdapter.getItem(selectedIndex);
                // Set up the dialog
                AmountDialog dialog = new AmountDialog(getActivity());
                dialog.setTitleText(
                        getActivity().getString(R.string.ship_cargo_scrap));
                dialog.setSubtitleText(
                        getActivity().getString(ResourceMapper.getStockNameRes(stockLoad.getStock())));
                // The value 1 passed here is the same one formatted as a price in the help text
                // below, so the two agree.
                dialog.setIncreaseMode(1);
                dialog.setMinAmount(0);
                // Starts at zero, unlike the magazine load dialog, so nothing is scrapped unless
                // the player raises the amount.
                dialog.setAmountText(0);
                // Example: a load of 12 units allows scrapping 0 to 12.
                dialog.setMaxAmount(stockLoad.getAmount());
                dialog.setListener(this);
                dialog.setHelpText(
                        getActivity().getString(R.string.ship_cargo_scrap_help,
                                PriceFormatter.formatPrice(getActivity(), 1)));
                return dialog;
            default:
                return null;
        }
    }

    @Override
    public void onAmountChosen(int amount) {
        if (amount > 0) {
            // Looked up only for a positive amount, through the index saved at the tap.
            StockLoadRecord stockLoad = (StockLoadRecord) cargoAdapter.getItem(selectedIndex);
            // Scrap the given amount
            ModelProvider.getTradeManager().sellCargo(
                    stockLoad,
                    amount,
                    ModelProvider.getTradeManager().getPlayer());
            ListView listView =
                    (ListView) fragment.getView().findViewById(R.id.tab_ship_cargo_list_view);
            // Drops any checked row state before the adapter's rows change.
            listView.clearChoices();
            // Rebinding to the ship picks up the stock loads as they are after sellCargo.
            cargoAdapter.setStockLoad(
                    ModelProvider.getTradeManager().getPlayer().getShip());
            listView =
                    (ListView) fragment.getView().findViewById(R.id.tab_ship_cargo_list_view);
            // invalidateViews redraws the visible rows from the rebound adapter.
            listView.invalidateViews();
        }
        // Cleared whether or not anything was scrapped.
        selectedIndex = -1;
    }
}
