/*
 * Renders each module carried on a ship as a row of the shared list-item layout: a smaller icon,
 * the module's name and price, how many are on board and how many are in use. The in-use count
 * comes from the trade manager's storage reserve for that module on the record's ship. The record
 * list is held by EntityListAdapter, which provides the count and id lookups, and the third
 * support label is removed from each row.
 */
package com.sytarel.spacefortune.controllers.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.entities.ModelProvider;
import com.sytarel.spacefortune.entities.PriceFormatter;
import com.sytarel.spacefortune.helpers.AppResources;
import com.sytarel.spacefortune.helpers.ResourceMapper;
import com.sytarel.spacefortune.log.Logger;
import com.sytarel.spacefortune.model.records.ModuleLoadRecord;

import java.util.List;

/**
 * Shows modules as a list.
 * 
 */
public class ModuleListAdapter extends EntityListAdapter {
  /**
   * Constructs the adapter while passing on the {@link ModuleLoadRecord}s to
   * adapt.
   * 
   * @param moduleLoadList
   *          List of {@link ModuleLoadRecord}s to show
   */
  public ModuleListAdapter(List<ModuleLoadRecord> moduleLoadList) {
    super(moduleLoadList);

    // The superclass has already stored the list, so a null list is only reported here; the
    // superclass's getCount would still call size on it.
    if (moduleLoadList == null) {
      Logger.fail("moduleLoadList in ModuleListAdapter cannot be null");
    }
  }

  @Override
  public View getView(final int position, View view, final ViewGroup parent) {
    if (GameActivity.instance == null) {
      return null;
    }

    if (view == null) {
      view = GameActivity.instance.getLayoutInflater().inflate(
          R.layout.view_list_item, parent, false);
    }

    final ModuleLoadRecord moduleLoadRecord = (ModuleLoadRecord) entities.get(position);

    // Reduce size of imageView used
    final ImageView modulePicture = (ImageView) view.findViewById(R.id.view_list_item_image);
    // Width and height are written into the image's existing layout params on every call, so a
    // reused row gets the same small size each time.
    modulePicture.getLayoutParams().width = AppResources.getPixelDimension(
        R.dimen.list_item_small_image_size);
    modulePicture.getLayoutParams().height = AppResources.getPixelDimension(
        R.dimen.list_item_small_image_size);
    modulePicture.setImageResource(ResourceMapper.getModuleIcon(
        moduleLoadRecord.getModule()));

    // Get module-name
    TextView nameLabel = (TextView) view.findViewById(R.id.view_list_item_name_label);
    nameLabel.setText(ResourceMapper.getModuleName(view.getContext(), 
        moduleLoadRecord.getModule()));

    // Get module-price
    final TextView priceLabel = (TextView) view.findViewById(R.id.view_list_item_value_label);
    priceLabel.setText(PriceFormatter.formatPrice(view.getContext(), 
        moduleLoadRecord.getModule().getPrice()));

    // Get amount of the module present on ship
    final TextView amountLabel = (TextView) view.findViewById(R.id.view_list_item_support1_label);
    amountLabel.setText(String.format(view.getContext().
        getString(R.string.on_ship_format), moduleLoadRecord.getAmount()));

    // Get amount in use
    final TextView inUseLabel = (TextView) view.findViewById(R.id.view_list_item_support2_label);
    
    // Shown through in_use_format next to the on-board amount from on_ship_format, so a row shows
    // how many of the carried modules are held by the storage reserve.
    int modulesInUse = ModelProvider.getTradeManager().getStorageReserve(moduleLoadRecord.getModule(), 
        moduleLoadRecord.getShip());
    
    inUseLabel.setText(String.format(view.getContext().getString(R.string.in_use_format), 
        modulesInUse));

    // Hide paidValue.
    ((TextView) view.findViewById(R.id.view_list_item_support3_label)).
      setVisibility(View.GONE);

    return view;
  }
}
