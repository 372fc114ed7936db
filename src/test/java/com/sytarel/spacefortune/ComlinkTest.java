/*
 * Starts a game on the TEST scenario and checks the rows the comlink lists show after trades and
 * after time passes. row builds a row through the list adapter's getView and reads its header,
 * name and second line, so the tests check rendered text rather than model state. Trades go
 * through the shared trade() manager. reopenComlink leaves for the map and comes back before lists
 * are read.
 */
package com.sytarel.spacefortune;

import static com.sytarel.spacefortune.GameTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.*;

import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.helpers.ResourceMapper;
import com.sytarel.spacefortune.model.records.*;
import com.sytarel.spacefortune.scenario.ScenarioType;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 8: the comlink's goals, news and deals lists. */
@RunWith(RobolectricTestRunner.class)
public class ComlinkTest {

    private GameActivity activity;
    private PlayerRecord player;
    private List<PlanetRecord> planets; // ALPHA (start, sells grain), BETA (buys grain)

    @Before
    public void setUp() {
        resetProcess();
        activity = startGame(ScenarioType.TEST).get();
        player = trade().getPlayer();
        planets = player.getWorld().getPlanets();
    }

    /** The row's section header (null when hidden), name and second line. */
    private String[] row(int listId, int position) {
        ListView list = (ListView) activity.getFragment().getView().findViewById(listId);
        // Passing null as convertView asks the adapter for a new row rather than a recycled one.
        View row = list.getAdapter().getView(position, null, list);
        TextView header = (TextView) row.findViewById(R.id.view_list_section_header);
        return new String[] {header.getVisibility() == View.VISIBLE ? header.getText().toString() : null,
                ((TextView) row.findViewById(R.id.view_list_item_name_label)).getText().toString(),
                ((TextView) row.findViewById(R.id.view_list_item_support1_label)).getText().toString()};
    }

    private static String turn(int time) {
        // Splits a time by 20 into quotient and remainder for turn_format: 47 gives "2" and "7".
        return string(R.string.turn_format, "" + time / 20, "" + time % 20);
    }

    private void reopenComlink() {
        navigate(activity, R.id.activty_game_navipanel_map);
        navigate(activity, R.id.activty_game_navipanel_comlink);
    }

    @Test
    public void goalsWithProgressAndDealsByTurn() {
        String[] goal = row(R.id.tab_comlink_goals_list_view, 0);
        assertEquals(string(R.string.comlink_goals_primary), goal[0]);
        assertEquals(player.getBalance() + " / " + player.getWorld().getGoals().get(0).getGoalValue(), goal[2]);

        OfferRecord bought = planets.get(0).getOffers().get(0);
        // The time is taken before buying, because travel then advances it and the older deal row
        // is headed by the turn in which the purchase happened.
        int boughtAt = player.getWorld().getTime();
        trade().buyItem(bought, 2, player);
        trade().travelTo(player.getShip(), planets.get(1));
        OfferRecord sold = planets.get(1).getOffers().get(1);
        int sellPrice = sold.getPrice();
        trade().sellItem(sold, 1, player);

        reopenComlink();
        selectTab(activity, "PLANET_DEALS");
        String grain = string(ResourceMapper.getStockNameRes(bought.getStock()));
        // The newest deal comes first: the sale heads the list under the this-turn header, and the
        // earlier purchase follows under its own turn's header.
        assertArrayEquals(new String[] {string(R.string.comlink_this_turn),
                string(R.string.comlink_deal_sold_title, grain, planets.get(1).getName()),
                string(R.string.comlink_deal_sold_message, 1, sellPrice)}, row(R.id.tab_comlink_deals_list_view, 0));
        String[] older = row(R.id.tab_comlink_deals_list_view, 1);
        assertEquals(turn(boughtAt), older[0]);
        assertEquals(string(R.string.comlink_deal_bought_title, grain, planets.get(0).getName()), older[1]);
    }

    @Test
    public void newsShowsEventFeedbackAfterTimePasses() {
        int warnAt = player.getWorld().getTurnLimit() - 20;
        // i alternates between 1 and 0, so the ship shuttles between BETA and ALPHA until the time
        // reaches warnAt; a trip can overshoot it.
        for (int i = 1; player.getWorld().getTime() < warnAt; i = 1 - i) {
            trade().travelTo(player.getShip(), planets.get(i));
        }
        // Because of overshoot, left is computed from the actual time: if travel stops at warnAt +
        // 3, left is 17.
        int left = warnAt + 20 - player.getWorld().getTime();

        reopenComlink(); // unseen news opens the news tab, after a "no news" row for this turn
        assertEquals("PLANET_NEWS", tabHost(activity).getCurrentTabTag());
        assertArrayEquals(new String[] {turn(warnAt), string(R.string.event_game_end_close_title),
                string(R.string.event_game_end_close_message, left, string(R.string.event_game_end_close_turn_plural))},
                row(R.id.tab_comlink_news_list_view, 1));
    }
}
