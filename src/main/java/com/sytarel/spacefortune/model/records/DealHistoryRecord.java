/*
 * Links a deal history entry to its player and offer by storing their ids, and reads the offer
 * back by id from the shared DataStore.
 */
package com.sytarel.spacefortune.model.records;

import com.sytarel.spacefortune.entities.DataStore;
import com.sytarel.spacefortune.entities.DataStoreProvider;
import com.sytarel.spacefortune.model.entities.DealHistory;

public class DealHistoryRecord extends DealHistory {
    /**
     * Only the player id is written to this deal; the save that follows stores the player record
     * passed in, not this deal.
     */
    public void setPlayer(PlayerRecord pr) {
        setPlayerId(pr.getId());

        DataStore ds = DataStoreProvider.getDataStore();
        ds.save(pr);
    }

    public OfferRecord getOffer() {
        DataStore ds = DataStoreProvider.getDataStore();
        return (OfferRecord) ds.getById(getOfferId());
    }

    /**
     * Sets only the offer id; unlike setPlayer, nothing is saved here.
     */
    public void setOffer(OfferRecord or) {
        setOfferId(or.getId());
    }
}
