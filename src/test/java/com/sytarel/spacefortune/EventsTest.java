/*
 * Plays the TEST scenario to check events. The first test travels back and forth to move world
 * time and counts events by int type and handled flag. The second builds single events, hands them
 * to the trade manager, and checks both the model change and the feedback title or message. Event
 * types are plain ints matched against what each assertion expects.
 */
package com.sytarel.spacefortune;

import static com.sytarel.spacefortune.GameTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.sytarel.spacefortune.activities.*;
import com.sytarel.spacefortune.entities.*;
import com.sytarel.spacefortune.model.records.*;
import com.sytarel.spacefortune.scenario.ScenarioType;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.List;

/** Job 9: events as time passes, the news badge, and each event type's effect. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    private GameActivity activity;
    private PlayerRecord player;
    private WorldRecord world;
    private List<PlanetRecord> planets; // ALPHA (start), BETA

    @Before
    public void setUp() {
        resetProcess();
        activity = startGame(ScenarioType.TEST).get();
        player = trade().getPlayer();
        world = player.getWorld();
        planets = world.getPlanets();
    }

    private void travelUntil(int time) {
        // The loop stops at the first time at or past the target, so the final time can exceed it.
        for (int i = 1; world.getTime() < time; i = 1 - i) {
            trade().travelTo(player.getShip(), planets.get(i));
        }
    }

    private int count(int type, boolean handled) {
        int n = 0;
        for (EventRecord e : world.getEvents()) {
            // An event counts only if both its type and its handled flag match, so count(t, true)
            // and count(t, false) never count the same event.
            n += e.getType() == type && e.isHandled() == handled ? 1 : 0;
        }
        return n;
    }

    @Test
    public void timePassingFiresEventsUntilTheGameEnds() {
        trade().buyBuilding(planets.get(0).getBuildingOffers().get(0), 1, player); // a grain factory
        navigate(activity, R.id.activty_game_navipanel_map);
        TextView badge = (TextView) activity.findViewById(R.id.activity_game_navipanel_events_badge);

        travelUntil(20); // offers refresh and production run, and come again 20 later
        // The array reads handled 1, handled 6, pending 1, pending 6, and each must be exactly 1.
        assertArrayEquals(new int[] {1, 1, 1, 1}, new int[] {count(1, true), count(6, true), count(1, false), count(6, false)});
        StockLoadRecord produced = planets.get(0).findMagazineForPlayer(player.getId()).getStockLoads().get(0);
        assertEquals(1, produced.getAmount());
        assertEquals(View.INVISIBLE, badge.getVisibility()); // nothing to read yet

        travelUntil(world.getTurnLimit() - 20); // random events, then the warning
        assertEquals(0, count(2, false));
        assertEquals(1, count(4, true));
        // Each handled type-6 event adds one unit, so the amount is checked against that count
        // rather than a fixed number.
        assertEquals(count(6, true), produced.getAmount());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(string(R.string.comlink_news_tip), shownTooltip());
        // The badge must show the number of EventFeedback entities in the same DataStore the game
        // writes to.
        assertEquals("" + DataStoreProvider.getDataStore().queryAll("EventFeedback").size(), badge.getText().toString());
        navigate(activity, R.id.activty_game_navipanel_comlink); // reading the news clears the badge
        assertEquals(View.INVISIBLE, badge.getVisibility());

        travelUntil(world.getTurnLimit());
        assertEquals(1, count(3, true));
        assertFalse(ScenarioManager.getInstance().isGameRunning());
        assertEquals(GameEndActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds an event with a fresh store id, lets the trade manager apply it to the world, then
     * asks EventProcessor for its feedback; the assertion checks that handleEvent marked the event
     * handled.
     */
    private EventFeedbackRecord fire(int type, long affectedId, int change) {
        EventRecord event = new EventRecord();
        event.setId(DataStoreProvider.getDataStore().getNextId());
        event.setType(type);
        event.setAffectedEntityId(affectedId);
        event.setChange(change);
        trade().handleEvent(event, world);
        EventFeedbackRecord feedback = EventProcessor.getInstance().createFeedback(event);
        assertTrue(event.isHandled());
        return feedback;
    }

    private static void assertNews(EventFeedbackRecord news, int titleRes) {
        assertTrue(news.isVisible());
        assertEquals(string(titleRes), news.getTitle());
    }

    @Test
    public void eachEventTypeChangesTheGameAndTellsIt() {
        OfferRecord offer = planets.get(0).getOffers().get(0); // grain for sale, supplyMod 6
        int supply = offer.getSupply();
        assertNews(fire(10, offer.getId(), -30), R.string.event_offer_supply_change_title_negative_on_positive);
        // Supply is clamped at zero: starting from 20, a change of -30 leaves 0.
        assertEquals(Math.max(supply - 30, 0), offer.getSupply());
        assertNews(fire(11, offer.getId(), -6), R.string.event_offer_mod_change_title_negative_on_positive);
        // From supplyMod 6, a change of -6 would reach 0, but the result is held at 1.
        assertEquals(1, offer.getSupplyMod()); // kept at 1 or more while selling
        assertNews(fire(12, offer.getId(), 0), R.string.event_offer_removed_title);
        assertFalse(offer.isVisible());
        assertFalse(fire(10, offer.getId(), 30).isVisible()); // a hidden offer is left alone
        assertNews(fire(13, offer.getId(), 0), R.string.event_offer_added_title);
        assertTrue(offer.isVisible());

        BuildingOfferRecord building = planets.get(0).getBuildingOffers().get(0);
        building.setPrice(8);
        assertNews(fire(14, building.getId(), -50), R.string.event_building_price_change_title_negative);
        // The price is set to 8 first, so the -50 change ends on the floor of 5.
        assertEquals(5, building.getPrice()); // never below 5

        // With the time one short of the limit, the warning's count is 1, so the message uses the
        // singular turn word.
        world.setTime(world.getTurnLimit() - 1);
        EventFeedbackRecord warning = fire(4, 0, 0);
        assertNews(warning, R.string.event_game_end_close_title);
        assertEquals(string(R.string.event_game_end_close_message, 1, string(R.string.event_game_end_close_turn_singular)), warning.getMessage());
    }
}
