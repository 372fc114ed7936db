/*
 * Renders each building offer as a row of the shared list-item layout, showing the building's
 * icon, name and purchase price, and how many of that building the current player already owns
 * there. The offer list is handed to EntityListAdapter, which supplies the count, item and id
 * lookups from it. getView fills one reused or newly inflated row per position. Of the three
 * support labels only the second is used: the first is made invisible and the third is removed
 * from the layout.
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
import com.sytarel.spacefortune.helpers.ResourceMapper;
import com.sytarel.spacefortune.log.Logger;
import com.sytarel.spacefortune.model.records.BuildingLoadRecord;
import com.sytarel.spacefortune.model.records.BuildingOfferRecord;

import java.util.List;

/**
 * Used to adapt {@link BuildingOfferRecord}s.
 * 
 */
public class BuildingListAdapter extends EntityListAdapter {
  /**
   * Constructs the BuildingListAdapter with the offered {@link BuildingOfferRecord}.
   * 
   * @param buildingOfferList
   *          List of {@link BuildingOfferRecord}s
   */
  public BuildingListAdapter(List<BuildingOfferRecord> buildingOfferList) {
    super(buildingOfferList);

    // The superclass has already stored the list before this check, so a null list is only
    // reported here; the superclass's getCount would still call size on it.
    if (buildingOfferList == null) {
      Logger.fail("buildingOfferList in BuildingListAdapter cannot be null");
    }
  }

  @Override
  public View getView(final int position, View view, final ViewGroup parent) {
    // Rows are inflated with the running activity's inflater, so without an activity no row can be
    // built.
    if (GameActivity.instance == null) {
      return null;
    }

    if (view == null) {
      view = GameActivity.instance.getLayoutInflater().inflate(
          R.layout.view_list_item, parent, false);
    }

    BuildingOfferRecord buildingOfferRecord = (BuildingOfferRecord) entities
        .get(position);

    ImageView buildingIcon = (ImageView) view.findViewById(R.id.view_list_item_image);
    buildingIcon.setImageResource(ResourceMapper.getBuildingIcon(
        buildingOfferRecord.getBuilding()));

    TextView nameLabel = (TextView) view.findViewById(R.id.view_list_item_name_label);
    nameLabel.setText(ResourceMapper.getBuildingName(view.getContext(), 
        buildingOfferRecord.getBuilding()));

    // Show purchase-cost
    TextView priceText = (TextView) view.findViewById(R.id.view_list_item_value_label);
    priceText.setText(PriceFormatter.formatPrice(view.getContext(), 
        buildingOfferRecord.getPrice()));

    // Hide supply label
    ((TextView) view.findViewById(R.id.view_list_item_support1_label)).
      setVisibility(View.INVISIBLE);

    // Show amount present on planet
    BuildingLoadRecord load = buildingOfferRecord.findBuildingLoadForPlayer(
        ModelProvider.getTradeManager().getPlayer().getId());
    
    // A missing load record means the player has none of this building here, so the label shows
    // zero through on_planet_format.
    int existing = load != null ? load.getAmount() : 0;
    final TextView presentLabel = ((TextView) view.findViewById(
      R.id.view_list_item_support2_label));
    presentLabel.setText(String.format(
        view.getContext().getString(R.string.on_planet_format), existing));

    // Hide capacity label
    ((TextView) view.findViewById(R.id.view_list_item_support3_label)).
      setVisibility(View.GONE);

    return view;
  }
}
