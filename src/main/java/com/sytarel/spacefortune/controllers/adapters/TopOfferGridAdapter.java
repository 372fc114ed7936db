/*
 * Grid adapter that shows each offer as a stock icon, a formatted price and a unit count, with no
 * filtering or reordering of the offers it is given.
 */
package com.sytarel.spacefortune.controllers.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.entities.PriceFormatter;
import com.sytarel.spacefortune.helpers.ResourceMapper;
import com.sytarel.spacefortune.model.records.OfferRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * @see AbstractOfferAdapter
 */
public class TopOfferGridAdapter extends AbstractOfferAdapter {

    /**
     * Creates a new TopOfferGridAdapter
     *
     * @see AbstractOfferAdapter#AbstractOfferAdapter(List, int)
     */
    public TopOfferGridAdapter(List<OfferRecord> offers, int mode) {
        super(offers, mode);
    }

    /**
     * Leaves the list as passed, so grid cells follow the caller's order.
     */
    @Override
    protected void applyFilter(ArrayList<OfferRecord> offers) {
        // no filters
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Without a live GameActivity there is no inflater to use, so null is returned instead of
        // a cell.
        if (GameActivity.instance != null) {
            // A recycled cell is reused; only a missing one is inflated.
            if (convertView == null) {
                LayoutInflater inflater = GameActivity.instance.getLayoutInflater();
                convertView = inflater.inflate(R.layout.view_top_offer_grid_item, parent, false);
            }

            OfferRecord entity = (OfferRecord) entities.get(position);

            // set the image
            ImageView image = (ImageView) convertView.findViewById(R.id.view_top_offer_grid_image);
            image.setImageResource(ResourceMapper.getStockIcon(entity.getStock()));

            // set the price
            TextView price = (TextView) convertView.findViewById(R.id.view_top_offer_grid_price);
            price.setText(PriceFormatter.formatPrice(convertView.getContext(), entity.getPrice()));

            // set the units
            TextView units = (TextView) convertView.findViewById(R.id.view_top_offer_grid_units);
            // Math.abs shows the count without sign, so a supply of -4 displays as 4.
            units.setText(String.valueOf(Math.abs(entity.getSupply())));
        } else {
            return null;
        }

        return convertView;
    }
}
