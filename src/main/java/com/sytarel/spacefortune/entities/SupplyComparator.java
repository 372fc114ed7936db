/*
 * Orders offers by absolute supply, largest first, so heavy buying demand and large selling stock
 * rank alike; supply -20 sorts before 5.
 */
package com.sytarel.spacefortune.entities;

import com.sytarel.spacefortune.model.records.OfferRecord;

import java.util.Comparator;

public class SupplyComparator implements Comparator<OfferRecord> {
    @Override
    public int compare(OfferRecord o1, OfferRecord o2) {
        return compareBySupply(o1, o2);
    }
    public int compareBySupply(OfferRecord offer1, OfferRecord offer2) {
        return Math.abs(offer2.getSupply()) - Math.abs(offer1.getSupply());
    }
}
