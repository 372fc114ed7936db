/*
 * Lays out a ship's storage as a fixed grid of 21 cells, read row by row, three per row. The first
 * row holds column headers from a string array. Each later row names one storage type and shows
 * its free space and its total capacity, both taken from the trade manager for the ship given at
 * construction. Cells are not clickable, and every call inflates a new cell instead of reusing the
 * passed one.
 */
package com.sytarel.spacefortune.controllers.adapters;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.entities.ModelProvider;
import com.sytarel.spacefortune.helpers.ResourceMapper;
import com.sytarel.spacefortune.model.records.ShipRecord;

/**
 * Shows the capacity of a ship as a grid with three columns; the first row holds the headers.
 * 
 */
public class CapacityGridAdapter extends BaseAdapter {
  private ShipRecord ship;

  /**
   * Constructs this adapter with the {@link ShipRecord} to check.
   * 
   * @param ship
   *          Ship in question
   */
  public CapacityGridAdapter(ShipRecord ship) {
    this.ship = ship;
  }

  @Override
  public int getCount() {
    // Seven rows of three columns; row 0 is the header, so the grid shows storage indices 1 to 6.
    return 7 * 3;
  }

  @Override
  public Object getItem(int position) {
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public boolean areAllItemsEnabled() {
    return false;
  }

  @Override
  public boolean isEnabled(int position) {
    return false;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public boolean isEmpty() {
    return false;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (GameActivity.instance == null) {
      return null;
    }

    TextView textView;

    // Position 7, for example, gives column 1 and row 2, so that cell shows the free space of
    // storage 2.
    int x = position % 3;
    int y = position / 3;

    // Row 0
    if (y == 0) {
      textView = (TextView) GameActivity.instance.getLayoutInflater().inflate(
          R.layout.view_capacity_grid_header_item, parent, false);
      // The header array is indexed by column, so it needs at least three entries.
      textView.setText(textView.getContext().getResources().getStringArray(R.array.ship_status_capacity_headers)[x]);
    } else {
      textView = (TextView) GameActivity.instance.getLayoutInflater().inflate(
          R.layout.view_capacity_grid_item, parent, false);

      // Column 0 never assigns amount, so storage names always get the normal style below.
      int amount = 0;

      switch (x) {
        case 0:
          textView.setText(ResourceMapper.getStorageNameRes(y));
          textView.setGravity(Gravity.LEFT);
          break;

        case 1:
          amount = ModelProvider.getTradeManager().getFreeSpace(y, ship);
          textView.setText(String.valueOf(amount));
          textView.setGravity(Gravity.CENTER);
          break;

        case 2:
          amount = ModelProvider.getTradeManager().getStorageCapacity(y, ship);
          textView.setText(String.valueOf(amount));
          textView.setGravity(Gravity.CENTER);
          break;
      }

      // Values above zero are shown bold in palette colour 0. Zero or negative values get normal
      // weight in palette colour 1, and the typeface is set explicitly instead of keeping the
      // inflated one.
      if (amount > 0) {
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setTextColor(textView.getContext().getResources().getColor(R.color.color_palette_0));
      } else {
        textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
        textView.setTextColor(textView.getContext().getResources().getColor(R.color.color_palette_1));
      }
    }

    return textView;
  }

  @Override
  public int getItemViewType(int position) {
    return 0;
  }

  @Override
  public int getViewTypeCount() {
    return 1;
  }
}
