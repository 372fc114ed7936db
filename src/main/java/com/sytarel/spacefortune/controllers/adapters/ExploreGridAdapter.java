/*
 * Fills one grid cell per exploration with its name, up to three required stocks with their
 * amounts, up to two reward stock icons, and a used-up state. The records are held by
 * EntityListAdapter. getView reuses the passed cell when there is one, so each call sets the
 * visibility of every slot and label again, undoing what the previous exploration left on that
 * cell.
 */
package com.sytarel.spacefortune.controllers.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.helpers.ResourceMapper;
import com.sytarel.spacefortune.model.records.ExplorationRecord;
import com.sytarel.spacefortune.model.records.ExplorationStockRecord;

import java.util.List;

/**
 * Shows explorations as a grid with their required stocks and rewards.
 * 
 */
public class ExploreGridAdapter extends EntityListAdapter {
  /**
   * Constructs an ExploreGridAdapter
   * 
   * @param explorationRecords
   *          List of {@link ExplorationRecord}s to show
   */
  public ExploreGridAdapter(List<ExplorationRecord> explorationRecords) {
    super(explorationRecords);
  }

  @Override
  public View getView(final int position, View view, final ViewGroup parent) {
    if (GameActivity.instance == null) {
      return null;
    }

    if (view == null) {
      view = GameActivity.instance.getLayoutInflater().inflate(
          R.layout.view_explore_grid_item, parent, false);
    }

    // The superclass's getItem returns the record at this position of the stored list.
    ExplorationRecord exploration = (ExplorationRecord) getItem(position);

    // Header-text
    ((TextView) view.findViewById(R.id.view_explore_grid_item_header_label)).
      setText(ResourceMapper.getExplorationNameRes(exploration));

    // Required
    View[] requiredSlots = {view.findViewById(R.id.view_explore_grid_item_required_1),
        view.findViewById(R.id.view_explore_grid_item_required_2),
        view.findViewById(R.id.view_explore_grid_item_required_3)};

    // Slots past the list size are hidden, and entries past the third are not shown. With two
    // required stocks, for example, slots 0 and 1 are shown and slot 2 is set GONE.
    List<ExplorationStockRecord> requiredStocks = exploration.getRequiredStocks();
    int count = requiredStocks.size();

    for (int i = 0; i < requiredSlots.length; i++) {
      if (i < count) {
        // Show
        requiredSlots[i].setVisibility(View.VISIBLE);

        // Set image
        ImageView requiredImage = (ImageView) requiredSlots[i].findViewById(
            R.id.view_explore_stock_required_image);
        requiredImage.setImageResource(ResourceMapper.getStockIcon(requiredStocks.get(i).getStock()));

        // Set amount
        ((TextView) requiredSlots[i].findViewById(R.id.view_explore_stock_required_amount)).
          setText(String.valueOf(requiredStocks.get(i).getAmount()));

      } else {
        // Hide
        requiredSlots[i].setVisibility(View.GONE);
      }
    }

    // Reward
    View[] rewardSlots = {view.findViewById(R.id.view_explore_grid_item_reward_1),
        view.findViewById(R.id.view_explore_grid_item_reward_2)};

    // Unlike a required slot, each reward slot is itself the ImageView and shows no amount.
    List<ExplorationStockRecord> rewards = exploration.getRewardStocks();
    count = rewards.size();

    for (int i = 0; i < rewardSlots.length; i++) {
      if (i < count) {
        // Show
        rewardSlots[i].setVisibility(View.VISIBLE);

        // Set image
        ImageView rewardImg = (ImageView) rewardSlots[i];
        rewardImg.setImageResource(ResourceMapper.getStockIcon(rewards.get(i).getStock()));

      } else {
        // Hide
        rewardSlots[i].setVisibility(View.GONE);
      }
    }

    // Only exactly zero explorations left marks the cell as used up: it shows the label and swaps
    // the selector background for the plain one. Any other value keeps the selector and hides the
    // label.
    if (exploration.getExplorationsLeft() == 0) {
      view.findViewById(R.id.view_explore_grid_item_used_up_label).setVisibility(View.VISIBLE);
      view.setBackgroundResource(R.drawable.view_explore_grid_item_bg);

    } else {
      view.findViewById(R.id.view_explore_grid_item_used_up_label).setVisibility(View.GONE);
      view.setBackgroundResource(R.drawable.view_explore_grid_item_bg_selector);
    }

    return view;
  }
}
