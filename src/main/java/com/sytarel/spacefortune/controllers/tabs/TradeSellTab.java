/*
 * Sell tab of the trade screen. createTabContent lists the trade fragment's planet offers through
 * a TradeListAdapter. A click checks that the ship is at that planet, holds some of the stock and
 * the offer has demand, then records the row in selectedIndex and requests dialog 1. createDialog
 * builds an amount picker for that row, capped by held stock and demand, and onAmountChosen sells
 * the chosen amount and redraws the list. selectedIndex is the state these three steps share.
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
import com.sytarel.spacefortune.controllers.adapters.TradeListAdapter;
import com.sytarel.spacefortune.controllers.fragments.SFFragment;
import com.sytarel.spacefortune.controllers.fragments.TradeFragment;
import com.sytarel.spacefortune.entities.ModelProvider;
import com.sytarel.spacefortune.helpers.DialogHelper;
import com.sytarel.spacefortune.helpers.ResourceMapper;
import com.sytarel.spacefortune.model.records.OfferRecord;
import com.sytarel.spacefortune.views.dialogs.AmountDialog;
import com.sytarel.spacefortune.views.dialogs.AmountListener;

public class TradeSellTab extends BaseFragmentTab implements AdapterView.OnItemClickListener, AmountListener {

    private TradeListAdapter sellAdapter;
    private int selectedIndex;

    public TradeSellTab(SFFragment fragment) {
        super(fragment);
    }

    @Override
    public View createTabContent(String tag) {
        // This controller only builds content for the "TRADE_SELL" tag.
        if (!tag.equals("TRADE_SELL")) {
            return null;
        }
        // Inflated against the fragment view for layout parameters but not attached; the tab host
        // adds it.
        View content = fragment.getActivity().getLayoutInflater().inflate(R.layout.tab_trade_sell,
                (ViewGroup) fragment.getView(), false);

        // The fragment must be a TradeFragment, whose planet supplies the offers.
        ListView listView = (ListView) content.findViewById(R.id.tab_trade_sell_list_view);
        // mode 2: selling
        sellAdapter = new TradeListAdapter(((TradeFragment)fragment).getPlanet().getOffers(), 2);
        listView.setAdapter(sellAdapter);
        listView.setEmptyView(content.findViewById(R.id.tab_trade_sell_list_view_empty_view));
        listView.setOnItemClickListener(this);

        return content;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// Selling is refused with a toast unless the ship is at the viewed planet.
    	if (!((TradeFragment)fragment).isCurrentPlanet()) {
    		DialogHelper.showToast(view.getContext(), R.string.planet_detail_offers_not_here);
    		return;
    	}

    	OfferRecord offer = (OfferRecord) sellAdapter.getItem(position);
        int amountAvailable = ModelProvider.getTradeManager().getAmountHeld(offer.getStock(),
                ModelProvider.getTradeManager().getPlayer().getShip());
        // Demand is stored as negative supply: a supply of -5 means the planet wants 5 units.
        int amountDesired = -offer.getSupply();
        if (amountAvailable == 0) {
            DialogHelper.showToast(getActivity(), R.string.trade_sell_cant_no_stock,
                    getActivity().getString(ResourceMapper.getStockNameRes(offer.getStock())));
        } else if (amountDesired == 0) {
            DialogHelper.showToast(getActivity(), R.string.trade_sell_cant_no_demand,
                    getActivity().getString(ResourceMapper.getStockNameRes(offer.getStock())));
        } else {
            // The row index is kept for createDialog and onAmountChosen; 1 is the dialog id
            // handled in createDialog.
            selectedIndex = position;
            DialogHelper.sendToGame(1);
        }
    }

    @Override
    public void onTabShown() {
        super.onTabShown();
        // Offers are filtered again each time the tab is shown.
        sellAdapter.filterOffers();
    }

    @Override
    public void onTabHidden() {
        super.onTabHidden();
    }

    @Override
    public void clearReferences() {
        super.clearReferences();
        sellAdapter = null;
    }

    @Override
    public Dialog createDialog(int id, Bundle args) {
        Dialog dialog = null;
        switch (id) {
            case 1:
                // Reads the offer and held amount again when the dialog is built, instead of
                // reusing the values from the click.
                OfferRecord offer = (OfferRecord) sellAdapter.getItem(selectedIndex);
                int amountAvailable = ModelProvider.getTradeManager().getAmountHeld(offer.getStock(),
                        ModelProvider.getTradeManager().getPlayer().getShip());
                int amountDesired = -offer.getSupply();
                // With 3 units held and a demand of 5 the picker allows 0 to 3; with 10 held it
                // allows 0 to 5.
                int maxSale = Math.min(amountAvailable, amountDesired);

                dialog = new AmountDialog(getActivity());
                ((AmountDialog)dialog).setTitleText(getActivity().getString(R.string.trade_sell_tab));
                ((AmountDialog)dialog).setSubtitleText(getActivity().getString(ResourceMapper.getStockNameRes(offer.getStock()))
                        + "\n" + getActivity().getString(R.string.trade_sell_subtitle_extra, amountDesired, amountAvailable));
                ((AmountDialog)dialog).setIncreaseMode(offer.getPrice());
                ((AmountDialog)dialog).setMinAmount(0);
                ((AmountDialog)dialog).setMaxAmount(maxSale);
                ((AmountDialog)dialog).setAmountText(0);
                ((AmountDialog)dialog).setListener(this);
                ((AmountDialog)dialog).setHelpText(getActivity().getString(R.string.trade_sell_help));
                break;
        }
        return dialog;
    }

    @Override
    public void onAmountChosen(int amount) {
        // An amount of 0 sells nothing; in both cases selectedIndex is reset to -1 afterwards.
        if (amount > 0) {
            ModelProvider.getTradeManager().sellItem((OfferRecord) sellAdapter.getItem(selectedIndex),
                    amount, ModelProvider.getTradeManager().getPlayer());
            ((ListView)fragment.getView().findViewById(R.id.tab_trade_sell_list_view)).clearChoices();
            ((ListView)fragment.getView().findViewById(R.id.tab_trade_sell_list_view)).invalidateViews();
        }
        selectedIndex = -1;
    }
}
