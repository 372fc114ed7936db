package com.sytarel.spacefortune.controllers.adapters;

import com.sytarel.spacefortune.log.Logger;
import com.sytarel.spacefortune.model.records.OfferRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to filter {@link OfferRecord}s and adapt them.
 * 
 */
public abstract class AbstractOfferAdapter extends EntityListAdapter {	
  /**
   * 1 keeps offers with positive supply, 2 keeps offers with negative supply. No other value
   * passes the constructor check.
   */
  protected int mode;

  /**
   * Constructs the adapter by modifying the given array based on the
   * mode.
   * 
   * @param planetOfferList
   *          List of {@link OfferRecord}s that is filtered before adapting.
   * @param mode
   *          1 keeps the offers with a positive supply, 2 keeps the offers
   *          with a negative supply.
   */
  public AbstractOfferAdapter(List<OfferRecord> planetOfferList, int mode) {
    super(planetOfferList);

    // This check runs before filterOffers, so filtering never sees an unknown mode.
    Logger.require(mode == 1 || 
        mode == 2, 
        "Invalid mode for AbstractOfferAdapter");

    this.mode = mode;
    filterOffers();
  }

  /**
   * Filters the offers according to the mode set.
   */
  public void filterOffers() {
    OfferRecord offerRecord;

    ArrayList<OfferRecord> filteredOffers = new ArrayList<OfferRecord>();

    // This reads the current entities. A second call filters the already filtered list, so offers
    // dropped earlier cannot come back.
    for (Object entry: entities) {
      offerRecord = (OfferRecord) entry;

      if (!offerRecord.isVisible()) {
        continue;
      }

      // Offers with zero supply are kept by neither mode.
      if (offerRecord.getSupply() > 0 && mode == 1) {
        filteredOffers.add(offerRecord);
      }

      if (offerRecord.getSupply() < 0 && mode == 2) {
        filteredOffers.add(offerRecord);
      }
    }

    // The subclass filter sees only visible offers of the right sign. It edits the list in place
    // before that list becomes the entities.
    applyFilter(filteredOffers);

    entities = filteredOffers;

    this.notifyDataSetChanged();
  }
  
  /**
   * Applies the subclass's filter on the given list
   * 
   * @param offers
   *          List to apply the filter upon
   */
  protected abstract void applyFilter(ArrayList<OfferRecord> offers);

}
