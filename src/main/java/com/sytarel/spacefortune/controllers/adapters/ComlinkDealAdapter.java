package com.sytarel.spacefortune.controllers.adapters;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.entities.ModelProvider;
import com.sytarel.spacefortune.entities.PriceFormatter;
import com.sytarel.spacefortune.entities.SupplyManager;
import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.helpers.ResourceMapper;
import com.sytarel.spacefortune.model.entities.Entity;
import com.sytarel.spacefortune.model.records.DealHistoryRecord;
import com.sytarel.spacefortune.model.records.OfferRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shows the player's deals in a sectional adapter, grouped by turn.
 * 
 */
public class ComlinkDealAdapter extends SectionedAdapter implements Comparator {
  /**
   * This adapter is its own comparator, so deals are ordered most recent first.
   */
  @Override
  public int compare(Object object1, Object object2) {
    return compareDeals((DealHistoryRecord) object1, (DealHistoryRecord) object2);
  }

  /**
   * Constructor for bulk-addition to the 2dArray.
   * 
   * @param dealList
   *          Pre-loaded list of {@link DealHistoryRecord}s to add
   */
  public ComlinkDealAdapter(ArrayList<DealHistoryRecord> dealList) {
    // Sections are built once here. Deals given later are not picked up.
    sections = new ArrayList<Pair<String, List<Entity>>>();

    // Sorting puts deals of the same turn next to each other. The loop below opens a new section
    // only when the title changes from the previous deal.
    Collections.sort(dealList, this);

    // Add each deal to the appropriate section
    // Set placeholders for section-logic used in loop
    String prevSectionTitle = null;
    String currentSectionTitle = null;
    ArrayList<Entity> currentSection = null;

    for (DealHistoryRecord dealHistoryRecord: dealList) {
      int turn = dealHistoryRecord.getTime();

      // Deals of the player's current turn get their own title. Older turns are titled by cycle
      // and turn.
      if (turn == ModelProvider.getTradeManager().getPlayer().getWorld().getTime()) {
        // This needs GameActivity.instance to be set when the adapter is constructed.
        currentSectionTitle = GameActivity.instance.getString(R.string.comlink_this_turn);
      } else {
        currentSectionTitle = String.format(GameActivity.instance.getString(
            R.string.turn_format), PriceFormatter.getCycle(turn), PriceFormatter.
            getTurnInCycle(turn));
      }

      // A new section starts only when the title differs from the previous deal's title.
      if (prevSectionTitle == null || !prevSectionTitle.equals(currentSectionTitle)) {
        currentSection = new ArrayList<Entity>();
        sections.add(new Pair(currentSectionTitle, currentSection));

        // Section has changed
        prevSectionTitle = currentSectionTitle;
      }

      currentSection.add(dealHistoryRecord);
    }
  }

  /**
   * Compares two {@link DealHistoryRecord}s based on their turn and local timestamp, so that the
   * most recent deal comes first.
   * 
   * @param record1
   *          First record to compare
   * @param record2
   *          Second record to compare
   * @return a positive value if record2 is more recent, a negative value if record1 is more recent
   *         and 0 if turn and timestamp are the same
   */
  public int compareDeals(DealHistoryRecord record1, DealHistoryRecord record2) {
    // A larger turn number means a more recent deal. For example, turns 5 and 3 give -2, so the
    // turn 5 deal comes first.
    int diff = record2.getTime() - record1.getTime();

    if (diff == 0) {
      // Deals within the same turn are ordered by local timestamp, most recent first.
      diff = Long.compare(record2.getLocalTimestamp(), record1.getLocalTimestamp());
    }

    return diff;
  }

  @Override
  public View getAmazingView(int position, View view, ViewGroup parent) {
    if (view == null) {
      view = LayoutInflater.from(parent.getContext()).inflate(
          R.layout.view_list_with_sections_item, null);
    }

    DealHistoryRecord dealHistoryRecord = (DealHistoryRecord) getEntryAt(position);
    // A deal has one offer that influences the other views
    OfferRecord offerRecord = dealHistoryRecord.getOffer();

    // Show stock-image
    ImageView icon = (ImageView) view.findViewById(R.id.view_list_item_image);
    icon.setImageResource(ResourceMapper.getStockIcon(offerRecord.getStock()));

    // Show label based on if player sold or bought
    int messageId;
    int titleId;

    // When the offer is selling, the player bought, so "bought" texts are chosen.
    if (SupplyManager.getInstance().isSelling(offerRecord)) {
      titleId = R.string.comlink_deal_bought_title;
      messageId = R.string.comlink_deal_bought_message;
    } else {
      titleId = R.string.comlink_deal_sold_title;
      messageId = R.string.comlink_deal_sold_message;
    }

    // Set title with the stock-name and the planet-name
    String titleText = String.format(parent.getContext().
      getString(titleId), parent.getContext().getString(ResourceMapper.
      getStockNameRes(offerRecord.getStock())), offerRecord.getPlanet().getName());
    TextView nameLabel = (TextView) view.findViewById(R.id.view_list_item_name_label);
    nameLabel.setText(titleText);

    // Set amount and price
    String messageText = String.format(parent.getContext().
      getString(messageId), Math.abs(dealHistoryRecord.getAmount()),
        dealHistoryRecord.getPrice());
    ((TextView) view.findViewById(R.id.view_list_item_support1_label)).
      setText(messageText);

    return view;
  }
}
