/*
 * List adapter for trading stock offers in one of two modes read from the inherited mode field:
 * mode 1 shows supply and free cargo space, mode 2 shows demand and highlights stock already in
 * the hold. applyFilter orders the offers so the most relevant rows come first, and getView fills
 * each row from the offer plus the player's ship as the trade manager reports it. Both read the
 * ship at call time, so rows reflect the cargo at the moment they are sorted or drawn.
 */
package com.sytarel.spacefortune.controllers.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.entities.ModelProvider;
import com.sytarel.spacefortune.entities.PriceFormatter;
import com.sytarel.spacefortune.helpers.ResourceMapper;
import com.sytarel.spacefortune.model.records.OfferRecord;
import com.sytarel.spacefortune.model.records.ShipRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists stocks along with a {@link OfferRecord}
 *
 */
public class TradeListAdapter extends AbstractOfferAdapter {

    /**
     * Creates a new TradeListAdapter
     *
     * @see AbstractOfferAdapter#AbstractOfferAdapter(List, int)
     */
    public TradeListAdapter(List<OfferRecord> records, int mode) {
        super(records, mode);
    }

    @Override
    protected void applyFilter(ArrayList<OfferRecord> offers) {
        ShipRecord ship = ModelProvider.getTradeManager().getPlayer().getShip();
        // Negating Integer.compare sorts descending: with free space 5 for a and 10 for b, compare
        // gives -1, negated 1, so b comes first.
        Collections.sort(offers, (a, b) -> {
            // Mode 1 ranks by free space for the stock's storage type; every other mode ranks by
            // how much of the stock the ship holds.
            if (mode == 1) {
                int aSpace = ModelProvider.getTradeManager().getFreeSpace(a.getStock().getStorageType(), ship);
                int bSpace = ModelProvider.getTradeManager().getFreeSpace(b.getStock().getStorageType(), ship);
                return -Integer.compare(aSpace, bSpace);
            } else {
                int aHeld = ModelProvider.getTradeManager().getAmountHeld(a.getStock(), ship);
                int bHeld = ModelProvider.getTradeManager().getAmountHeld(b.getStock(), ship);
                return -Integer.compare(aHeld, bHeld);
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // the activity may already be gone
        if (GameActivity.instance != null) {
            if (convertView == null) {
                LayoutInflater inflater = GameActivity.instance.getLayoutInflater();
                convertView = inflater.inflate(R.layout.view_list_item, parent, false);
            }

            OfferRecord entity = (OfferRecord) entities.get(position);

            // stock image and name
            ImageView image = (ImageView) convertView.findViewById(R.id.view_list_item_image);
            image.setImageResource(ResourceMapper.getStockIcon(entity.getStock()));
            TextView nameLabel = (TextView) convertView.findViewById(R.id.view_list_item_name_label);
            nameLabel.setText(convertView.getContext().getString(ResourceMapper.getStockNameRes(entity.getStock())));

            TextView priceLabel = (TextView) convertView.findViewById(R.id.view_list_item_value_label);
            priceLabel.setText(PriceFormatter.formatPrice(convertView.getContext(), entity.getPrice()));

            TextView topRightLabel = (TextView) convertView.findViewById(R.id.view_list_item_support1_label);
            if (mode == 1) {
                // Mode 1 prints supply as is; mode 2 negates it, so a supply of -6 shows as demand
                // 6. Other modes leave the label untouched.
                topRightLabel.setText(String.format(convertView.getContext().getString(R.string.supply_format), entity.getSupply()));
            } else if (mode == 2) {
                topRightLabel.setText(String.format(convertView.getContext().getString(R.string.demand_format), -entity.getSupply()));
            }


            TextView bottomRightLabel = (TextView) convertView.findViewById(R.id.view_list_item_support2_label);
            int inHold = ModelProvider.getTradeManager().getAmountHeld(entity.getStock(), ModelProvider.getTradeManager().getPlayer().getShip());
            bottomRightLabel.setText(String.format(convertView.getContext().getString(R.string.in_hold_format), inHold));
            // Both branches set style and color because a recycled row may still carry the bold
            // highlight from an earlier position.
            if (mode == 2 && inHold > 0) {
                bottomRightLabel.setTypeface(bottomRightLabel.getTypeface(), Typeface.BOLD);
                bottomRightLabel.setTextColor(convertView.getContext().getResources().getColor(R.color.color_palette_0));
            } else {
                // Typeface.create with NORMAL yields a non-bold face; passing the current,
                // possibly bold, face straight through would keep it bold.
                bottomRightLabel.setTypeface(Typeface.create(bottomRightLabel.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                bottomRightLabel.setTextColor(convertView.getContext().getResources().getColor(R.color.color_palette_1));
            }

            TextView lowerRightLabel = (TextView) convertView.findViewById(R.id.view_list_item_support3_label);
            if (mode == 1) {
                // In mode 1 the free space for this stock's storage type is shown, bold and in the
                // highlight color when any remains: 3 free units are highlighted, 0 are not.
                int capacity = ModelProvider.getTradeManager().getFreeSpace(entity.getStock().getStorageType(), ModelProvider.getTradeManager().getPlayer().getShip());
                lowerRightLabel.setText(String.format(convertView.getContext().getString(R.string.capacity_format), capacity));
                if (capacity > 0) {
                    lowerRightLabel.setTypeface(lowerRightLabel.getTypeface(), Typeface.BOLD);
                    lowerRightLabel.setTextColor(convertView.getContext().getResources().getColor(R.color.color_palette_0));
                } else {
                    lowerRightLabel.setTypeface(Typeface.create(lowerRightLabel.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                    lowerRightLabel.setTextColor(convertView.getContext().getResources().getColor(R.color.color_palette_1));
                }
            } else if (mode == 2) {
                lowerRightLabel.setVisibility(View.GONE);
            }
        } else {
            // no activity, return null
            return null;
        }

        return convertView;

    }
}
