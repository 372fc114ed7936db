/*
 * Drives the star map of the TEST scenario. setUp resets state, starts a game and opens the map,
 * whose content view holds one PlanetView per planet followed by a single ShipView. tap clicks a
 * child view and returns the latest dialog, which is that planet's context dialog, and click
 * presses a dialog button and idles. The first test checks the dialog's contents, travel, and the
 * info and trade buttons opening the planet screens. The second checks fling scrolling by
 * advancing a fake clock and stepping the looper.
 */
package com.sytarel.spacefortune;

import static com.sytarel.spacefortune.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.controllers.fragments.*;
import com.sytarel.spacefortune.entities.MathUtils;
import com.sytarel.spacefortune.model.records.*;
import com.sytarel.spacefortune.scenario.ScenarioType;
import com.sytarel.spacefortune.views.dialogs.PlanetContextDialog;
import com.sytarel.spacefortune.views.map.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

/** Job 4: the star map, a planet's context dialog and travel. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    private GameActivity activity;
    private ShipRecord ship;
    private List<PlanetRecord> planets; // ALPHA (start), BETA, GAMMA (alien)

    @Before
    public void setUp() {
        resetProcess();
        activity = startGame(ScenarioType.TEST).get();
        ship = trade().getPlayer().getShip();
        planets = trade().getPlayer().getWorld().getPlanets();
        navigate(activity, R.id.activty_game_navipanel_map);
    }

    private SpaceMapContentView map() {
        return find(activity.getFragment().getView(), SpaceMapContentView.class);
    }

    private Dialog tap(int planet) {
        map().getChildAt(planet).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    private void assertOpens(Class<?> type, int planet) {
        assertEquals(type, activity.getFragment().getClass());
        // Both planet screens extend AbstractPlanetDetailFragment, so the cast reads which planet
        // the open screen shows.
        assertEquals(planets.get(planet).getId(), ((AbstractPlanetDetailFragment) activity.getFragment()).getPlanet().getId());
    }

    @Test
    public void tapPlanetTravelAndOpenItsScreens() {
        // The map has one child per planet in list order, plus the ship view last.
        assertEquals(planets.size() + 1, map().getChildCount());
        for (int i = 0; i < planets.size(); i++) {
            assertEquals(planets.get(i).getId(), ((PlanetView) map().getChildAt(i)).getPlanet().getId());
        }
        ShipView shipView = (ShipView) map().getChildAt(planets.size());
        PlanetRecord beta = planets.get(1);

        Dialog dialog = tap(1);
        assertEquals(beta.getName(), ((TextView) dialog.findViewById(R.id.dialog_planet_context_title_label)).getText().toString());
        for (OfferRecord offer : beta.getOffers()) { // one selling, one buying
            // An offer with positive supply belongs in the supply grid and any other offer in the
            // demand grid; each grid must hold exactly that one offer.
            GridView grid = (GridView) dialog.findViewById(offer.getSupply() > 0
                    ? R.id.dialog_planet_context_top_supply_grid_view : R.id.dialog_planet_context_top_demand_grid_view);
            assertEquals(1, grid.getAdapter().getCount());
            assertEquals(offer.getId(), grid.getAdapter().getItemId(0));
        }

        // The expected time is computed before the click because travel moves the ship, which
        // changes the number of turns to beta.
        int time = trade().getPlayer().getWorld().getTime() + MathUtils.travelTurnsTo(beta, ship);
        click(dialog, R.id.dialog_planet_context_travel_button);
        assertEquals(beta.getId(), ship.getCurrentPlanetId());
        assertEquals(time, trade().getPlayer().getWorld().getTime());
        // After the move, the ship view's layout x must match its computed position.
        assertEquals(shipView.getViewX(), ((AbsoluteLayout.LayoutParams) shipView.getLayoutParams()).x);

        Dialog here = tap(1); // no travel to the ship's own planet
        assertEquals(View.INVISIBLE, here.findViewById(R.id.dialog_planet_context_travel_button).getVisibility());
        click(here, R.id.dialog_planet_context_cancel_button);
        Dialog alien = tap(2); // an alien planet offers no trade
        assertEquals(View.GONE, alien.findViewById(R.id.dialog_planet_context_top_trade_section_layout).getVisibility());
        assertEquals(View.INVISIBLE, alien.findViewById(R.id.dialog_planet_context_trade_button).getVisibility());
        ((PlanetContextDialog) alien).showPlanet(planets.get(0)); // refilled, it offers trade again
        assertEquals(View.VISIBLE, alien.findViewById(R.id.dialog_planet_context_trade_button).getVisibility());
        click(alien, R.id.dialog_planet_context_cancel_button);

        click(tap(0), R.id.dialog_planet_context_info_button);
        assertOpens(PlanetDetailFragment.class, 0);
        navigate(activity, R.id.activty_game_navipanel_map);
        click(tap(0), R.id.dialog_planet_context_trade_button);
        assertOpens(TradeFragment.class, 0);
    }

    /** A fling moves the map the way the finger went, up to the edge it heads for. */
    @Test
    public void flingScrollsWithinTheMap() {
        SpaceMapContentView map = map();
        // right is the largest scroll x that keeps the map inside its parent: a map 1500 wide in a
        // 480-wide parent gives 1020.
        int right = map.getWidth() - ((View) map.getParent()).getWidth();
        map.scrollTo(right, 0);
        // onFling is called directly with no motion events; a positive x velocity means the finger
        // moved right, so the scroll x must fall.
        map.onFling(null, null, 2000, 0); // the finger moves right: toward the left edge
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Each step advances the clock by 20 ms and runs one task. The loop stops once the looper
        // is idle or after 200 steps (4 seconds), so a scroll that never settles cannot hang the
        // test.
        for (int i = 0; i < 200 && !looper.isIdle(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            looper.runOneTask();
        }
        // The map must have moved left from the right edge without scrolling past 0.
        assertTrue(map.getScrollX() < right);
        assertTrue(map.getScrollX() >= 0);
    }
}
