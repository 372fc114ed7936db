package com.sytarel.spacefortune.controllers.tabs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytarel.fragments.BaseFragmentTab;
import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.controllers.adapters.TradeListAdapter;
import com.sytarel.spacefortune.controllers.fragments.SFFragment;
import com.sytarel.spacefortune.controllers.fragments.TradeFragment;
import com.sytarel.spacefortune.entities.ModelProvider;
import com.sytarel.spacefortune.helpers.DialogHelper;
import com.sytarel.spacefortune.helpers.ResourceMapper;
import com.sytarel.spacefortune.model.records.OfferRecord;
import com.sytarel.spacefortune.views.dialogs.AmountDialog;
import com.sytarel.spacefortune.views.dialogs.AmountListener;

/**
 * A tab fragment managed by the combined trade fragment showing the goods that a planet offers for
 * sale and allowing the player to purchase them.
 */
public class TradeBuyTab extends BaseFragmentTab implements AdapterView.OnItemClickListener,
        AmountListener {

    /**
     * Created in createTabContent and set to null in clearReferences.
     */
    private TradeListAdapter buyAdapter;

    /**
     * Row chosen in onItemClick and read by dialog 1 and onAmountChosen; reset to -1 after a
     * choice.
     */
    private int selectedIndex;

    /**
     * Creates a new instance of this fragment.
     * @param fragment the fragment managing the tabs
     */
    public TradeBuyTab(SFFragment fragment) {
        super(fragment);
    }

    @Override
    public View createTabContent(final String tag) {
        if (!tag.equals("TRADE_BUY")) {
            return null;
        }
        View view = fragment.getActivity().getLayoutInflater().inflate(
                R.layout.tab_trade_buy, (ViewGroup) fragment.getView(), false);
        ListView listView = (ListView) view.findViewById(R.id.tab_trade_buy_list_view);
        // Assemble the list based on the planet's offers
        buyAdapter = new TradeListAdapter(((TradeFragment) fragment).getPlanet().getOffers(),
                1);
        listView.setAdapter(buyAdapter);
        listView.setEmptyView(view.findViewById(R.id.tab_trade_buy_list_view_empty_view));
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ensure that the player's ship is currently located at the planet whose goods they want to
        // buy
        boolean isAtPlanet = ((TradeFragment) fragment).isCurrentPlanet();
        if (!isAtPlanet) {
            DialogHelper.showToast(view.getContext(),
                    R.string.planet_detail_offers_not_here);
            return;
        }
        // Reached only when the ship is at this planet.
        OfferRecord offer =
               (OfferRecord) buyAdapter.getItem(position);

        // Check how much capacity remains on the ship and show a message if there is none
        int freeSpace =
                ModelProvider.getTradeManager().getFreeSpace(offer.getStock().getStorageType(),
                        ModelProvider.getTradeManager().getPlayer().getShip());
        // Integer division rounds down. For example, a balance of 95 at a price of 20 buys at most
        // 4.
        int canBuyWithPlayerMoney =
                ModelProvider.getTradeManager().getPlayer().getBalance() / offer.getPrice();
        int retailersStock = offer.getSupply();
        // Display a reason why the player cannot buy goods
        if (freeSpace == 0) {
            int type = offer.getStock().getStorageType();
            DialogHelper.showToast(
                    getActivity(),
                    R.string.trade_buy_cant_no_capacity,
                    getActivity().getString(ResourceMapper.getStorageNameRes(type)),
                    ResourceMapper.getCargoModuleName(getActivity(), type));
            return;
        } else if (retailersStock == 0) {
            DialogHelper.showToast(
                    getActivity(),
                    R.string.trade_buy_cant_no_supply,
                    getActivity().getString(
                            ResourceMapper.getStockNameRes(offer.getStock()))
            );
            return;
        } else if (canBuyWithPlayerMoney == 0) {
            DialogHelper.showToast(
                    getActivity(),
                    R.string.trade_buy_cant_no_balance);
            return;
        }
        // Store the row before requesting the dialog so createDialog finds the same offer.
        selectedIndex = position;
        DialogHelper.sendToGame(1);
    }

    @Override
    public void onTabShown() {
        // Relies on createTabContent having already set buyAdapter.
        super.onTabShown();
        // Refresh the displayed data
        buyAdapter.filterOffers();
    }

    @Override
    public void onTabHidden() {
        super.onTabHidden();
    }

    @Override
    public void clearReferences() {
        super.clearReferences();
        this.buyAdapter = null;
    }

    @Override
    public Dialog createDialog(int id, Bundle args) {
        switch (id) {
            case 1:
                // Amount dialog was shown to display the maximum amount of goods that the player
                // can buy based on the supply amount on the planet and to choose the amount
                final OfferRecord offer = (OfferRecord) buyAdapter.getItem(selectedIndex);
                int maxGoodsLoadSpace =
                        ModelProvider.getTradeManager()
                                .getFreeSpace(offer.getStock().getStorageType(),
                                        ModelProvider.getTradeManager().getPlayer().getShip());
                int maxGoodsLoadBalance =
                        ModelProvider.getTradeManager().getPlayer().getBalance() / offer.getPrice();
                int maxGoodsLoadSupply = offer.getSupply();
                // The smallest of the three limits wins. For example, 30 free slots, 500 / 20 = 25
                // affordable and 40 in supply give 25.
                int maxGoodsLoad = Math.min(Math.min(maxGoodsLoadSpace, maxGoodsLoadBalance),
                        maxGoodsLoadSupply);
                // Set up the dialog
                AmountDialog dialog = new AmountDialog(getActivity());
                dialog.setTitleText(getActivity().getString(R.string.trade_buy_tab));
                // The subtitle shows supply and free capacity separately, not the combined
                // maximum.
                dialog.setSubtitleText(
                        getActivity().getString(ResourceMapper.getStockNameRes(offer.getStock()))
                        + "\n" +
                        getActivity().getString(R.string.trade_buy_subtitle_extra,
                                offer.getSupply(),
                                maxGoodsLoadSpace));
                dialog.setIncreaseMode(-offer.getPrice());
                dialog.setMinAmount(0);
                dialog.setMaxAmount(maxGoodsLoad);
                // Starts at 0, so confirming without changes buys nothing.
                dialog.setAmountText(0);
                dialog.setListener(this);
                dialog.setHelpText(
                        getActivity().getString(R.string.trade_buy_help));
                return dialog;
            default:
                return null;
        }
    }

    @Override
    public void onAmountChosen(int amount) {
        // Zero buys nothing and skips the refresh.
        if (amount > 0) {
            OfferRecord offer = (OfferRecord) buyAdapter.getItem(selectedIndex);
            // Buy the given amount and refresh the list
            ModelProvider.getTradeManager().buyItem(offer, amount,
                    ModelProvider.getTradeManager().getPlayer());
            ListView listView =
                    (ListView) fragment.getView().findViewById(R.id.tab_trade_buy_list_view);
            listView.clearChoices();
            listView =
                    (ListView) fragment.getView().findViewById(R.id.tab_trade_buy_list_view);
            listView.invalidateViews();
        }
        // Reset whether or not anything was bought.
        selectedIndex = -1;
    }
}
