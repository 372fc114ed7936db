/*
 * Moves an offer's supply and supply modifier while keeping each on the offer's own side of zero,
 * and reprices the offer from its supply; the modifier's sign decides whether the offer sells or
 * buys.
 */
package com.sytarel.spacefortune.entities;

import com.sytarel.spacefortune.helpers.RandomPicker;
import com.sytarel.spacefortune.model.records.OfferRecord;

public class SupplyManager{

    private static SupplyManager instance;

    public static SupplyManager getInstance(){
        if(instance == null){
            instance = new SupplyManager();
        }
        return instance;
    }

    /**
     * Randomly updates the offer's supply and price
     * @param offer offer instance to change
     */
    public void randomizeSupply(OfferRecord offer){

        // Standard normal sample
        double gaussian = RandomPicker.getInstance().getRandom().nextGaussian();

        // The modifier scaled by a sample centred on 1 sets the drift, and a tenth of current
        // supply pulls it back; e.g. mod 5, sample 0 and supply 40 give 5 - 4 = 1.
        int supplyInc = (int) Math.round(offer.getSupplyMod() * (gaussian+1));

        supplyInc -= (offer.getSupply() / 10);

        int newSupply;

        if(isSelling(offer)){
            // Selling is positive
            newSupply = Math.max(offer.getSupply() + supplyInc, 0);
        } else {
            // Buying is negative
            newSupply = Math.min(offer.getSupply() + supplyInc, 0);
        }

        offer.setSupply(newSupply);

        // Price should drop when supply is high
        double priceMultiplier = 12.0 / (Math.abs(offer.getSupply()) / 10.0 + 11);
        double inverseMultiplier = (offer.getSupply()<0)? 1.0 / priceMultiplier : priceMultiplier;
        offer.setPrice((int) Math.max(Math.round(offer.getBasePrice() * inverseMultiplier), 1L));
    }

    public void adjustSupply(OfferRecord offer, int change){
        if(isSelling(offer)){
            offer.setSupply(Math.max(offer.getSupply() + change, 0));
        } else{
            offer.setSupply(Math.min(offer.getSupply() + change, 0));
        }
    }

    public void adjustSupplyMod(OfferRecord offer, int change){
        if(isSelling(offer)){
            // Clamping at 1 or -1 means a modifier change never flips an offer between selling and
            // buying.
            offer.setSupplyMod(Math.max(offer.getSupplyMod() + change, 1));
        } else{
            offer.setSupplyMod(Math.min(offer.getSupplyMod() + change, -1));
        }
    }

    public boolean isSelling(OfferRecord offer){
        return offer.getSupplyMod() > 0;
    }
}
