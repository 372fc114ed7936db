/*
 * Turns world events that have come due into game-state changes and player-facing feedback
 * records. collectFeedback walks the world's events, sends each unhandled one whose time has come
 * to createFeedback, and saves and returns only the feedback marked visible. createFeedback
 * dispatches on the event type. Recurring offer and production updates are run and rescheduled 20
 * turns later. Random game events are first given a concrete type, target and change by
 * assignRandomEvent and then handled as that type. The other types adjust offers or building and
 * module prices, warn that the game is ending, or end it, and message text is read from string
 * resources through GameActivity.instance.
 */
package com.sytarel.spacefortune.entities;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.helpers.RandomPicker;
import com.sytarel.spacefortune.helpers.ResourceMapper;
import com.sytarel.spacefortune.model.entities.Entity;
import com.sytarel.spacefortune.model.entities.Event;
import com.sytarel.spacefortune.model.entities.EventFeedback;
import com.sytarel.spacefortune.model.records.BuildingOfferRecord;
import com.sytarel.spacefortune.model.records.EventFeedbackRecord;
import com.sytarel.spacefortune.model.records.EventRecord;
import com.sytarel.spacefortune.model.records.ModuleRecord;
import com.sytarel.spacefortune.model.records.OfferRecord;
import com.sytarel.spacefortune.model.records.WorldRecord;

import java.util.ArrayList;
import java.util.List;

public class EventProcessor{

    /**
     * Table handed to the picker whose result becomes the random event's type; it has twelve
     * entries.
     */
    private final int[] typeWeights = new int[] { 10, 10, 10, 10 , 10, 11, 11, 11, 13, 14, 14, 17 };
    /**
     * Supply change amounts for random supply events: eight negative and seven positive entries,
     * none of them zero.
     */
    private final int[] offerSupplyChanges = new int[] { -30, -30, -30, -20, -20, -20, -15, -15, 15, 15, 20, 20 , 30, 30, 30 };
    /**
     * Supply-modifier change amounts: nine negative and nine positive entries, none zero.
     */
    private final int[] offerModChanges = new int[] { -6, -6, -6, -4, -4, -4, -3, -3, -3, 3, 3, 3, 4, 4, 4, 6, 6, 6 };
    /**
     * Percentage changes for a single building offer's price: ten cuts and eight rises.
     */
    private final int[] buildingPriceChanges = new int[] { -50, -50, -40, -40, -40, -30, -30, -30, -30, -30, 30, 30, 30, 40, 40, 40, 50, 50};
    /**
     * Percentage changes applied to every module's price: nine cuts and nine rises.
     */
    private final int[] moduleChanges = new int[] { -50, -40 , -30, -30, -20, -20, -20, -10, -10, 10, 10, 20, 20, 20, 30, 30, 40, 50 };

    private static EventProcessor instance;

    /**
     * Created on the first getInstance call and shared by all later calls.
     */
    public static EventProcessor getInstance(){
        if(instance == null){
            instance = new EventProcessor();
        }
        return instance;
    }

    /**
     * Only events not yet handled whose time is at or before the world's current time are
     * processed, so future events wait for later turns. Feedback that createFeedback leaves
     * invisible, such as for recurring updates, failed random picks or game end, is neither saved
     * nor returned, though its event is still marked handled.
     */
    public List<EventFeedback> collectFeedback(WorldRecord world){
        ArrayList<EventFeedback> result = new ArrayList<>();
        for(EventRecord event: world.getEvents()){
            if(!event.isHandled() && event.getTime() <= world.getTime()){
                EventFeedbackRecord feedback = createFeedback(event);
                if(feedback.isVisible()){
                    DataStoreProvider.getDataStore().save(feedback);
                    result.add(feedback);
                }
            }
        }
        return result;
    }

    /**
     * Applies one event's effect and builds its feedback, which gets a fresh store id before the
     * type is even examined. A type with no case here falls straight through to markHandled and
     * returns a feedback with no visibility set.
     */
    public EventFeedbackRecord createFeedback(EventRecord event){
        EventFeedbackRecord feedback = new EventFeedbackRecord();
        feedback.setId(DataStoreProvider.getDataStore().getNextId());
        feedback.setEvent(event);

        // Selects the positive or negative wording; a change of zero counts as negative.
        boolean positive = event.getChange() > 0;

        switch (event.getType()) {
            case Event.TYPE_UPDATE_OFFERS:
                // Refresh and schedule the next occurrence
                TradeManager.getInstance().refreshVisibleStock(event.getWorld());
                feedback.setVisible(false);

                // A copy with a new id and a time 20 later is handed to TradeManager, so the
                // update recurs every 20 turns while this event itself is marked handled below.
                EventRecord copy = (EventRecord) event.copy();
                copy.setId(DataStoreProvider.getDataStore().getNextId());
                copy.setTime(copy.getTime() + 20);
                TradeManager.getInstance().handleEvent(copy, event.getWorld());

                break;
            case Event.TYPE_UPDATE_PRODUCTION:
                // Process and schedule the next occurrence
                TradeManager.getInstance().processProduction(event.getWorld());
                feedback.setVisible(false);

                // Same rescheduling as for offer updates: new id, time plus 20.
                copy = (EventRecord) event.copy();
                copy.setId(DataStoreProvider.getDataStore().getNextId());
                copy.setTime(copy.getTime() + 20);
                TradeManager.getInstance().handleEvent(copy, event.getWorld());

                break;
            case Event.TYPE_RANDOM_GAME_EVENT:
                // Find a suitable random event
                if(assignRandomEvent(event)){
                    return createFeedback(event);
                } else{
                    feedback.setVisible(false);
                }
                break;
            case Event.TYPE_OFFER_SUPPLY_CHANGE: {
                // The affected entity is cast without a type check, so the event's target must be
                // an offer.
                OfferRecord offer = (OfferRecord) event.getAffectedEntity();
                // An offer hidden since the event was picked is left untouched, and no visibility
                // is set on the feedback.
                if (offer.isVisible()) {
                    SupplyManager.getInstance().adjustSupply(offer, event.getChange());

                    // Feedback
                    int messageRes;
                    // Wording depends on both the offer's side (supplyMod above zero means
                    // selling) and the sign of the change; adjustSupply does not touch supplyMod,
                    // so the side is the same as before the adjustment.
                    if (SupplyManager.getInstance().isSelling(offer)) {
                        messageRes = positive ? R.string.event_offer_supply_change_message_positive_on_positive : R.string.event_offer_supply_change_message_negative_on_positive;
                    } else {
                        messageRes = positive ? R.string.event_offer_supply_change_message_positive_on_negative : R.string.event_offer_supply_change_message_negative_on_negative;
                    }
                    // Formatted with planet name, stock name and the absolute change, so a change
                    // of -20 shows as 20.
                    feedback.setMessage(String.format(
                            GameActivity.instance.getString(messageRes),
                            offer.getPlanet().getName(),
                            GameActivity.instance.getString(ResourceMapper.getStockNameRes(offer.getStock())),
                            Math.abs(event.getChange())
                    ));

                    int titleRes;
                    if (SupplyManager.getInstance().isSelling(offer)) {
                        titleRes = positive ? R.string.event_offer_supply_change_title_positive_on_positive : R.string.event_offer_supply_change_title_negative_on_positive;
                    } else {
                        titleRes = positive ? R.string.event_offer_supply_change_title_positive_on_negative : R.string.event_offer_supply_change_title_negative_on_negative;
                    }
                    feedback.setTitle(GameActivity.instance.getString(titleRes));
                    feedback.setVisible(true);
                }
                break;
            }
            case Event.TYPE_OFFER_MOD_CHANGE: {
                OfferRecord offer = (OfferRecord) event.getAffectedEntity();
                if(offer.isVisible()) {
                    // adjustSupplyMod clamps the modifier to at least 1 for selling offers and at
                    // most -1 for buying ones, so isSelling below still reports the side the offer
                    // had before.
                    SupplyManager.getInstance().adjustSupplyMod(offer, event.getChange());

                    // Feedback
                    int messageRes;
                    if (SupplyManager.getInstance().isSelling(offer)) {
                        messageRes = positive ? R.string.event_offer_mod_change_message_positive_on_positive : R.string.event_offer_mod_change_message_negative_on_positive;
                    } else {
                        messageRes = positive ? R.string.event_offer_mod_change_message_positive_on_negative : R.string.event_offer_mod_change_message_negative_on_negative;
                    }
                    // Arguments here are stock name then planet name, the reverse of the
                    // supply-change message, and no amount is passed.
                    feedback.setMessage(String.format(
                            GameActivity.instance.getString(messageRes),
                            GameActivity.instance.getString(ResourceMapper.getStockNameRes(offer.getStock())),
                            offer.getPlanet().getName()
                    ));

                    int titleRes;
                    if (SupplyManager.getInstance().isSelling(offer)) {
                        titleRes = positive ? R.string.event_offer_mod_change_title_positive_on_positive : R.string.event_offer_mod_change_title_negative_on_positive;
                    } else {
                        titleRes = positive ? R.string.event_offer_mod_change_title_positive_on_negative : R.string.event_offer_mod_change_title_negative_on_negative;
                    }
                    feedback.setTitle(GameActivity.instance.getString(titleRes));
                    feedback.setVisible(true);
                }
                break;
            }
            case Event.TYPE_OFFER_REMOVED: {
                OfferRecord offer = (OfferRecord) event.getAffectedEntity();
                // Hiding the offer takes it out of the visible-offer pool that random supply,
                // modifier and removal events pick from.
                offer.setVisible(false);

                // Feedback
                feedback.setMessage(String.format(
                        GameActivity.instance.getString(R.string.event_offer_removed_message),
                        offer.getPlanet().getName(),
                        GameActivity.instance.getString(ResourceMapper.getStockNameRes(offer.getStock()))
                ));
                feedback.setTitle(GameActivity.instance.getString(R.string.event_offer_removed_title));
                feedback.setVisible(true);
                break;
            }
            case Event.TYPE_OFFER_ADDED: {
                OfferRecord offer = (OfferRecord) event.getAffectedEntity();
                // The offer becomes visible, which makes it eligible for the visible-offer random
                // events; the wording below picks selling when supplyMod is above zero, the same
                // test isSelling uses.
                offer.setVisible(true);

                // Feedback
                int messageRes = offer.getSupplyMod() > 0 ? R.string.event_offer_added_message_selling : R.string.event_offer_added_message_buying;
                feedback.setMessage(String.format(
                        GameActivity.instance.getString(messageRes),
                        offer.getPlanet().getName(),
                        GameActivity.instance.getString(ResourceMapper.getStockNameRes(offer.getStock()))
                ));
                feedback.setTitle(GameActivity.instance.getString(R.string.event_offer_added_title));
                feedback.setVisible(true);
                break;
            }
            case Event.TYPE_BUILDING_PRICE_CHANGE: {
                BuildingOfferRecord buildingOffer = (BuildingOfferRecord) event.getAffectedEntity();
                // New price is the old price plus the change percent of it, with integer division
                // truncating toward zero, then floored at 5. E.g. price 200 and change -30 gives
                // 200 + (-6000 / 100) = 140; price 7 and -30 gives 7 - 2 = 5; price 3 and +30
                // gives 3 + 0, raised to 5.
                buildingOffer.setPrice(Math.max(buildingOffer.getPrice() + (buildingOffer.getPrice() * event.getChange()) / 100, 5));

                // Feedback
                int messageRes = positive ? R.string.event_building_price_change_message_positive : R.string.event_building_price_change_message_negative;
                // Shows the new price, already updated above, rather than the percentage.
                feedback.setMessage(String.format(
                        GameActivity.instance.getString(messageRes),
                        ResourceMapper.getBuildingName(GameActivity.instance, buildingOffer.getBuilding()),
                        buildingOffer.getPlanet().getName(),
                        buildingOffer.getPrice()
                ));
                int titleRes = positive ? R.string.event_building_price_change_title_positive : R.string.event_building_price_change_title_negative;
                feedback.setTitle(GameActivity.instance.getString(titleRes));
                feedback.setVisible(true);
                break;
            }
            case Event.TYPE_MODULES_PRICE_CHANGE: {
                // Every module record in the store is repriced, not just the event's target, using
                // the same percentage rule and floor of 5 as building offers.
                ArrayList<ModuleRecord> modules = DataStoreProvider.getDataStore().queryAll("Module");
                for (ModuleRecord module : modules) {
                    module.setPrice(Math.max(module.getPrice() + (module.getPrice() * event.getChange()) / 100, 5));
                }

                // Feedback
                int messageRes = positive ? R.string.event_modules_price_change_message_positive : R.string.event_modules_price_change_message_negative;
                // Shows only the percentage, as an absolute value, not any new price.
                feedback.setMessage(String.format(
                        GameActivity.instance.getString(messageRes),
                        Math.abs(event.getChange())
                ));
                int titleRes = positive ? R.string.event_modules_price_change_title_positive : R.string.event_modules_price_change_title_negative;
                feedback.setTitle(GameActivity.instance.getString(titleRes));
                feedback.setVisible(true);
                break;
            }
            case Event.TYPE_GAME_END_CLOSE:
                // Feedback
                int turnsLeft = event.getWorld().getTurnLimit() - event.getWorld().getTime();
                // turnsLeft is the world's turn limit minus its current time, e.g. limit 100 at
                // time 97 gives 3 with the plural word; only exactly 1 takes the singular.
                int turnRes = turnsLeft == 1 ? R.string.event_game_end_close_turn_singular : R.string.event_game_end_close_turn_plural;
                feedback.setMessage(String.format(
                        GameActivity.instance.getString(R.string.event_game_end_close_message),
                        turnsLeft,
                        GameActivity.instance.getString(turnRes)
                ));
                feedback.setTitle(GameActivity.instance.getString(R.string.event_game_end_close_title));
                feedback.setVisible(true);
                break;
            case Event.TYPE_GAME_END:
                // endGame switches to the end screen and clears the autosave; the feedback stays
                // hidden and the event is still marked handled afterwards.
                ScenarioManager.getInstance().endGame();
                feedback.setVisible(false);
                break;
        }
        // Reached on every path except the random-event recursion, which returns the inner call's
        // result after that call has marked the event itself.
        TradeManager.getInstance().markHandled(event);

        return feedback;
    }

    /**
     *
     * @param event to enhance
     * @return true on success, false on failure
     */
    private boolean assignRandomEvent(EventRecord event) {

        RandomPicker picker = RandomPicker.getInstance();
        Entity affectedEntity = null;

        // The type is written to the event before any target is sought, so after a failed pick the
        // event keeps the picked type.
        int pickedType = picker.pickRandom(typeWeights);

        event.setType(pickedType);

        // Each case chooses a target, and the four that scale something also draw a change from
        // their table; removal and addition carry no change, and a blockade targets a planet.
        switch (pickedType) {
            case Event.TYPE_OFFER_SUPPLY_CHANGE:
                event.setChange(picker.pickRandom(offerSupplyChanges));
                // Supply, modifier and removal events target a currently visible offer, while
                // addition targets a hidden one; a null result from the picker makes the whole
                // pick fail below.
                affectedEntity = picker.pickRandomEntity("Offer", "visible = true");
                break;
            case Event.TYPE_OFFER_MOD_CHANGE:
                event.setChange(picker.pickRandom(offerModChanges));
                affectedEntity = picker.pickRandomEntity("Offer", "visible = true");
                break;
            case Event.TYPE_OFFER_REMOVED:
                affectedEntity = picker.pickRandomEntity("Offer", "visible = true");
                break;
            case Event.TYPE_OFFER_ADDED:
                affectedEntity = picker.pickRandomEntity("Offer", "visible = false");
                break;
            case Event.TYPE_BUILDING_PRICE_CHANGE:
                event.setChange(picker.pickRandom(buildingPriceChanges));
                affectedEntity = picker.pickRandomEntity("BuildingOffer");
                break;
            case Event.TYPE_PLANET_BLOCKADE:
                affectedEntity = picker.pickRandomEntity("Planet");
                break;
            case Event.TYPE_MODULES_PRICE_CHANGE:
                event.setChange(picker.pickRandom(moduleChanges));
                // The world itself is used as the target, since module repricing covers all
                // modules.
                affectedEntity = event.getWorld();
                break;
        }

        if (affectedEntity != null) {
            // Only the target's id is stored on the event; the handlers in createFeedback read it
            // back through getAffectedEntity.
            event.setAffectedEntityId(affectedEntity.getId());
            return true;
        } else {
            return false;
        }
    }

}
