package com.sytarel.spacefortune.controllers.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.helpers.ResourceMapper;
import com.sytarel.spacefortune.log.Logger;
import com.sytarel.spacefortune.model.records.StockLoadRecord;
import com.sytarel.spacefortune.model.records.StockHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows inventory-items as a list.
 * 
 */
public class CargoListAdapter extends EntityListAdapter {  
  /**
   * Constructs the adapter while passing on the {@link StockLoadRecord}s to
   * adapt.
   * 
   * @param stockLoadList
   *          List of {@link StockLoadRecord}s to show
   */
  public CargoListAdapter(List<StockLoadRecord> stockLoadList) {
    // The caller's list is stored first and then replaced by a filtered copy, so the caller's list
    // is never changed.
    super(stockLoadList);

    if (stockLoadList == null) {
      Logger.fail("stockLoadList in CargoListAdapter cannot be null");
    }

    // A null holder keeps the list given to the constructor and only filters it.
    setStockLoad(null);
  }

  /**
   * Takes the {@link StockLoadRecord}s of the given holder (if any), keeps only
   * those with a positive amount and tells the view to refresh.
   * 
   * @param stockLoadHolder
   *          Holder of the {@link StockLoadRecord}s to show, or null to filter
   *          the current list
   */
  public void setStockLoad(StockHolder stockLoadHolder) {
    // Get the stock loads of the holder
    if (stockLoadHolder != null) {
      // A holder's stock loads replace whatever list was shown before.
      entities = stockLoadHolder.getStockLoads();
    }

    ArrayList<StockLoadRecord> stockLoadList = new ArrayList<StockLoadRecord>();

    // A later call with null re-filters the current list, which already holds only positive
    // amounts.
    for (Object entry: entities) {
      StockLoadRecord stockLoadRecord = (StockLoadRecord) entry;

      // Stock loads with zero or negative amounts are never shown.
      if (stockLoadRecord.getAmount() > 0) {
        stockLoadList.add(stockLoadRecord);
      }
    }

    entities = stockLoadList;

    notifyDataSetChanged();
  }

  @Override
  public View getView(final int position, View view, final ViewGroup parent) {
    // Returns no row while no game activity is available to inflate the layout.
    if (GameActivity.instance == null) {
      return null;
    }

    if (view == null) {
      view = GameActivity.instance.getLayoutInflater().inflate(
          R.layout.view_list_item, parent, false);
    }

    StockLoadRecord stockLoadRecord = (StockLoadRecord) entities.get(position);

    // Show stock-icon
    ImageView stockIcon = (ImageView) view.findViewById(R.id.view_list_item_image);
    stockIcon.setImageResource(ResourceMapper.getStockIcon(stockLoadRecord.getStock()));

    // Show stock-name
    TextView nameLabel = (TextView) view.findViewById(R.id.view_list_item_name_label);
    nameLabel.setText(ResourceMapper.getStockNameRes(stockLoadRecord.getStock()));

    // Show stock-amount
    TextView amountLabel = (TextView) view.findViewById(R.id.view_list_item_value_label);
    amountLabel.setText(Integer.toString(stockLoadRecord.getAmount()));

    // Hide supply-label
    ((TextView) view.findViewById(R.id.view_list_item_support1_label)).
      setVisibility(View.GONE);

    // Hide value-label
    ((TextView) view.findViewById(R.id.view_list_item_support2_label)).
      setVisibility(View.INVISIBLE);

    // Hide capacity-label
    ((TextView) view.findViewById(R.id.view_list_item_support3_label)).
      setVisibility(View.GONE);

    return view;
  }
}
