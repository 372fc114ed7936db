/*
 * Tab controller for trading buildings on a planet detail screen: it lists the planet's building
 * offers, and a tap starts a buy or sell flow driven by numbered game dialogs. onItemClick stores
 * the tapped position in selectedIndex and requests dialog 7 (buy or sell) when the player holds
 * some of that building, or dialog 1 (amount) in buy mode otherwise. createDialog builds those
 * dialogs from the offer at selectedIndex, and onAmountChosen passes the chosen amount to the
 * trade manager and resets the selection. Trading is only offered on the planet the player is
 * currently at.
 */
package com.sytarel.spacefortune.controllers.tabs;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytarel.fragments.BaseFragmentTab;
import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.controllers.adapters.BuildingListAdapter;
import com.sytarel.spacefortune.controllers.fragments.PlanetDetailFragment;
import com.sytarel.spacefortune.controllers.fragments.SFFragment;
import com.sytarel.spacefortune.entities.MathUtils;
import com.sytarel.spacefortune.entities.ModelProvider;
import com.sytarel.spacefortune.helpers.DialogHelper;
import com.sytarel.spacefortune.helpers.ResourceMapper;
import com.sytarel.spacefortune.helpers.ViewUtils;
import com.sytarel.spacefortune.model.records.BuildingLoadRecord;
import com.sytarel.spacefortune.model.records.BuildingOfferRecord;
import com.sytarel.spacefortune.model.records.PlanetRecord;
import com.sytarel.spacefortune.views.dialogs.AmountDialog;
import com.sytarel.spacefortune.views.dialogs.AmountListener;
import com.sytarel.spacefortune.views.dialogs.SimpleChoiceDialog;

/**
 * Displays a list of buildings offered by a {@link PlanetRecord}
 * for trade
 */
public class BuildingsTabController extends BaseFragmentTab implements AdapterView.OnItemClickListener, AmountListener {

    /**
     * Position of the tapped offer, shared by onItemClick, createDialog and onAmountChosen; -1
     * after an amount has been chosen.
     */
    private int selectedIndex;
    private BuildingListAdapter buildingsAdapter;

    public BuildingsTabController(SFFragment fragment) {
        super(fragment);
    }

    @Override
    public View createTabContent(String tag) {

        // Only the PLANET_BUILDINGS tag gets content; any other tag yields null.
        if (!tag.equals("PLANET_BUILDINGS")) {
            return null;
        }

        LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.tab_planet_buildings, (ViewGroup) fragment.getView(), false);
        ListView buildingsListView = (ListView) view.findViewById(R.id.tab_planet_buildings_list_view);
        PlanetRecord planet = ((PlanetDetailFragment)fragment).getPlanet();
        buildingsAdapter = new BuildingListAdapter(planet.getBuildingOffers());
        buildingsListView.setAdapter(buildingsAdapter);
        buildingsListView.setEmptyView(view.findViewById(R.id.tab_planet_buildings_list_view_empty_view));
        buildingsListView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Away from the current planet only a toast is shown and no dialog opens.
        if (!((PlanetDetailFragment) fragment).isCurrentPlanet()) {
            DialogHelper.showToast(fragment.getActivity(), R.string.planet_detail_buildings_not_here);
        } else {
            selectedIndex = position;
            BuildingOfferRecord selectedOfferRecord = (BuildingOfferRecord) buildingsAdapter.getItem(selectedIndex);
            BuildingLoadRecord loadRecord = selectedOfferRecord.findBuildingLoadForPlayer(ModelProvider.getTradeManager().getPlayer().getId());
            // No load record for the player counts as holding none, so the choice dialog is
            // skipped and buying starts at once.
            int maxSellAmount = loadRecord != null ? loadRecord.getAmount() : 0;
            if (maxSellAmount > 0) {
                DialogHelper.sendToGame(7);
            } else {
                DialogHelper.sendToGame(1, ViewUtils.bundleOf("buy_mode", true));
            }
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
        // Drops the adapter reference after the base class clears its own.
        buildingsAdapter = null;
    }

    @Override
    public Dialog createDialog(int id, Bundle args) {

        Dialog dialog = null;
        switch (id) {
            case 7: {
                // Reads the offer at selectedIndex, so this relies on onItemClick having set it
                // before dialog 7 is requested.
                BuildingOfferRecord selectedOfferRecord = (BuildingOfferRecord) buildingsAdapter.getItem(selectedIndex);
                BuildingLoadRecord loadRecord = selectedOfferRecord.findBuildingLoadForPlayer(ModelProvider.getTradeManager().getPlayer().getId());
                SimpleChoiceDialog choiceDialog = new SimpleChoiceDialog(getActivity());
                // The yes button leads to selling and the no button to buying, both through amount
                // dialog 1 with the matching flag.
                choiceDialog.setYesListener(v -> {
                    choiceDialog.dismiss();
                    Bundle choiceArgs = new Bundle();
                    choiceArgs.putBoolean("sell_mode", true);
                    DialogHelper.sendToGame(1, choiceArgs);
                });

                choiceDialog.setNoListener(v -> {
                    choiceDialog.dismiss();
                    Bundle choiceArgs = new Bundle();
                    choiceArgs.putBoolean("buy_mode", true);
                    DialogHelper.sendToGame(1, choiceArgs);
                });

                // label
                Resources resources = getActivity().getResources();
                int amount = loadRecord != null ? loadRecord.getAmount() : 0;
                // One building uses the singular text; any other amount, including 0, uses the
                // plural format with the count.
                String amountString = amount == 1 ? resources.getString(R.string.planet_detail_buildings_single)
                        : resources.getString(R.string.planet_detail_buildings_many, amount);
                String descText = resources.getString(R.string.planet_detail_buildings_buy_or_sell_text, amountString);
                choiceDialog.setContent(null, descText,
                        resources.getString(R.string.planet_detail_buildings_sell),
                        resources.getString(R.string.planet_detail_buildings_buy));
                dialog = choiceDialog;
            }
            break;
            case 1: {
                BuildingOfferRecord selectedOfferRecord = (BuildingOfferRecord) buildingsAdapter.getItem(selectedIndex);
                // Sell requests put only sell_mode in the bundle, so buy_mode reads as false there
                // and the dialog opens in sell mode.
                boolean buyMode = args.getBoolean("buy_mode");
                final AmountDialog amountDialog = new AmountDialog(getActivity());
                dialog = amountDialog;
                //title
                amountDialog.setTitleText(getActivity().getString(buyMode ? R.string.planet_detail_buildings_trade_buy : R.string.planet_detail_buildings_trade_sell));
                //subtitle
                amountDialog.setSubtitleText(ResourceMapper.getBuildingName(getActivity(), selectedOfferRecord.getBuilding()));
                //min amount
                amountDialog.setMinAmount(0);
                //initial amount
                amountDialog.setAmountText(0);

                if (buyMode) {
                    // Integer division gives the most whole buildings the balance pays for: a
                    // balance of 1000 at price 300 allows 3.
                    int maxBuyAmount = ModelProvider.getTradeManager().getPlayer().getBalance() / selectedOfferRecord.getPrice();
                    amountDialog.setMaxAmount(maxBuyAmount);
                    // Buy mode is passed the negated unit price, sell mode the value from
                    // MathUtils.buildingSellValue, and only sell mode is marked negative.
                    amountDialog.setIncreaseMode(-selectedOfferRecord.getPrice());
                } else {
                    BuildingLoadRecord loadRecord = selectedOfferRecord.findBuildingLoadForPlayer(ModelProvider.getTradeManager().getPlayer().getId());
                    // Selling is capped at what the player holds on this offer, 0 when there is no
                    // load record.
                    int maxSellAmount = loadRecord != null ? loadRecord.getAmount() : 0;
                    amountDialog.setMaxAmount(maxSellAmount);
                    amountDialog.setIncreaseMode(MathUtils.buildingSellValue(selectedOfferRecord));
                    amountDialog.setNegative(true);
                }
                amountDialog.setHelpText(getActivity().getString(buyMode ? R.string.planet_detail_buildings_trade_buy_help : R.string.planet_detail_buildings_trade_sell_help)
                        + "\n\n" + getActivity().getString(ResourceMapper.getBuildingHelpRes(selectedOfferRecord.getBuilding())));
                //set the listener
                amountDialog.setListener(this);
            }
            break;
        }
        return dialog;
    }

    // trades the chosen amount of the selected building
    @Override
    public void onAmountChosen(int amount) {
        // An amount of 0 skips the trade; otherwise the list's checked state is cleared and its
        // rows redrawn to show the new holdings. The selection is reset either way.
        if (amount != 0) {
            BuildingOfferRecord offer = (BuildingOfferRecord) buildingsAdapter.getItem(selectedIndex);
            ModelProvider.getTradeManager().buyBuilding(offer, amount, ModelProvider.getTradeManager().getPlayer());
            ((ListView) fragment.getView().findViewById(R.id.tab_planet_buildings_list_view)).clearChoices();
            ((ListView) fragment.getView().findViewById(R.id.tab_planet_buildings_list_view)).invalidateViews();
        }
        selectedIndex = -1;
    }
}
