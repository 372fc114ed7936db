/*
 * Drives the three tutorial scenarios through the real game screens under Robolectric, tapping
 * list rows and dialog buttons as a player following the tooltips would. After each action it
 * reads the tutorial's step number by reflection and checks that the step moved to the expected
 * value. Every tutorial test keeps the running GameActivity in the game field, which the tap
 * helpers search, and finishes through assertTutorialEnded. Two more tests check that a destroyed
 * tutorial screen stays silent during a later game, and that every ScenarioType starts with a
 * consistent world.
 */
package com.sytarel.spacefortune;

import static com.sytarel.spacefortune.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.AdapterView;

import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.activities.GameEndActivity;
import com.sytarel.spacefortune.activities.ScenarioSelectionActivity;
import com.sytarel.spacefortune.entities.ScenarioManager;
import com.sytarel.spacefortune.helpers.tutorial.TutorialManager;
import com.sytarel.spacefortune.model.records.PlanetRecord;
import com.sytarel.spacefortune.model.records.WorldRecord;
import com.sytarel.spacefortune.scenario.ScenarioType;
import com.sytarel.spacefortune.views.map.PlanetView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collections;

/** Job 12: each tutorial, played by its tooltips, advances step by step, ends the game. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    /**
     * The activity under test. tapItem and travelTo look views up in it, so a test must set it
     * before calling them.
     */
    private GameActivity game;

    @Before
    public void setUp() {
        resetProcess();
    }

    @Test
    public void tradeTutorial() throws Exception {
        // Step 1 and its tooltip come from starting the scenario alone, before any tap.
        game = startGame(ScenarioType.TUTORIAL_1).get();
        assertEquals(1, step());
        assertEquals(string(R.string.scenario_tutorial_1_step_1), shownTooltip());
        navigate(game, R.id.activty_game_navipanel_trade);
        assertEquals(2, step());
        assertEquals(string(R.string.scenario_tutorial_1_step_2), shownTooltip());
        // Buying the maximum of the first buy row must leave the player holding 10 units in total.
        // The same purchase completes step 2.
        tradeMax(R.id.tab_trade_buy_list_view, 0);
        assertEquals(10, trade().getTotalStock(trade().getPlayer()));
        assertEquals(3, step());
        navigate(game, R.id.activty_game_navipanel_map);
        assertEquals(4, step());
        travelTo("MUBOS");
        assertEquals(5, step());
        navigate(game, R.id.activty_game_navipanel_trade);
        assertEquals(6, step());
        selectTab(game, "TRADE_SELL");
        assertEquals(7, step());
        tradeMax(R.id.tab_trade_sell_list_view, 0);
        // Selling at MUBOS is the last action: this one tap reaches step 8 and meets the goal.
        assertEquals(8, step());
        assertTutorialEnded();
    }

    @Test
    public void shipTutorial() throws Exception {
        // Step 1 is not asserted here. Opening the ship screen is what moves the tutorial to step
        // 2.
        game = startGame(ScenarioType.TUTORIAL_2).get();
        navigate(game, R.id.activty_game_navipanel_ship);
        assertEquals(2, step());
        selectTab(game, "SHIP_MODULES");
        assertEquals(3, step());
        // Each of the first three module rows is opened, raised by one with plus, and confirmed.
        // Step 4 is checked only after all three.
        for (int i = 0; i < 3; i++) {
            tapItem(R.id.tab_ship_modules_list_view, i);
            click(R.id.dialog_amount_plus_button);
            click(R.id.dialog_amount_confirm_button);
        }
        assertEquals(4, step());
        navigate(game, R.id.activty_game_navipanel_trade);
        assertEquals(5, step());
        for (int i = 0; i < 3; i++) {
            tradeMax(R.id.tab_trade_buy_list_view, i);
        }
        assertEquals(6, step());
        assertTutorialEnded();
    }

    @Test
    public void mapPlanetTutorial() throws Exception {
        game = startGame(ScenarioType.TUTORIAL_3).get();
        navigate(game, R.id.activty_game_navipanel_trade);
        assertEquals(2, step());
        tradeMax(R.id.tab_trade_buy_list_view, 0);
        assertEquals(3, step());
        navigate(game, R.id.activty_game_navipanel_map);
        assertEquals(4, step());
        travelTo("TAU");
        assertEquals(5, step());
        navigate(game, R.id.activty_game_navipanel_planet);
        assertEquals(6, step());
        tapItem(R.id.tab_planet_explore_grid, 0);
        click(R.id.dialog_explore_confirm_explore_button);
        // The reward goes to the magazine; its tab opens.
        click(R.id.dialog_choose_explore_reward_take_1_button);
        assertEquals(8, step());
        // Step 7's tooltip, shown and passed in the same main-loop pass, is gone: one at a time.
        assertEquals(Collections.singletonList(string(R.string.scenario_tutorial_3_step_8)), shownTooltips());
        // Taking the first magazine row at its default amount completes the final step 9.
        tapItem(R.id.tab_planet_magazines_list_view, 0);
        click(R.id.dialog_amount_confirm_button);
        assertEquals(9, step());
        assertTutorialEnded();
        // Ending the tutorial must also remove the last step's tooltip.
        assertEquals(Collections.emptyList(), shownTooltips());
    }

    /** A game screen closed mid-tutorial is let go with its tutorial: the next game runs without them. */
    @Test
    public void aClosedTutorialScreenLeavesNothingBehind() {
        // The controller is kept, not just the activity, so the test can drive the screen's
        // lifecycle itself.
        ActivityController<GameActivity> left = startGame(ScenarioType.TUTORIAL_3);
        game = left.get();
        navigate(game, R.id.activty_game_navipanel_trade);
        tradeMax(R.id.tab_trade_buy_list_view, 0); // step 3: open the map
        // Pause, stop and destroy run in the order Android uses when a screen is closed.
        left.pause().stop().destroy();
        // The label is read from the destroyed activity. The game field still refers to it until
        // it is reassigned below.
        TextView oldTurn = game.findViewById(R.id.activty_game_turn_label);
        String turn = oldTurn.getText().toString();

        game = startGame(ScenarioType.TEST).get();
        navigate(game, R.id.activty_game_navipanel_map);
        // In TUTORIAL_3, step 3 asks for the map. Here the new TEST game opens the map and must
        // show no tooltip, so the old tutorial did not carry over.
        assertEquals(Collections.emptyList(), shownTooltips());
        // The trip goes straight through the model of the new game. The old screen's turn label
        // must keep the text it had when it was destroyed, proving the old screen no longer
        // follows game events.
        trade().travelTo(trade().getPlayer().getShip(), trade().getPlayer().getWorld().getPlanets().get(1));
        assertEquals(turn, oldTurn.getText().toString());
    }

    /** Every scenario starts: ship on a start planet, planets on the map, goals ahead. */
    @Test
    public void everyScenarioStarts() {
        for (ScenarioType type : ScenarioType.values()) {
            resetProcess();
            startGame(type);
            WorldRecord world = trade().getPlayer().getWorld();
            assertFalse(trade().isGoalMet());
            assertTrue(world.getPlanets().contains(trade().getPlayer().getShip().getCurrentPlanet()));
            for (PlanetRecord planet : world.getPlanets()) {
                // Planets must lie within half the world size of zero on both axes: for a size of
                // 100, |x| and |y| must each be at most 50.
                assertTrue(Math.abs(planet.getxCoord()) <= world.getSize() / 2
                        && Math.abs(planet.getyCoord()) <= world.getSize() / 2);
            }
        }
    }

    /**
     * Reads two private fields by reflection: currentTutorial on the object
     * TutorialManager.getInstance returns, then the int step declared on that tutorial's direct
     * superclass. Renaming either field, or moving step to another class in the hierarchy, fails
     * every tutorial test with NoSuchFieldException. A null currentTutorial fails with a
     * NullPointerException at getClass.
     */
    private int step() throws ReflectiveOperationException {
        Field field = TutorialManager.class.getDeclaredField("currentTutorial");
        field.setAccessible(true);
        Object tutorial = field.get(TutorialManager.getInstance());
        field = tutorial.getClass().getSuperclass().getDeclaredField("step");
        field.setAccessible(true);
        return field.getInt(tutorial);
    }

    /**
     * Builds a fresh row view from the adapter, with no recycled view, and passes it to
     * performItemClick. The position also serves as the row id. Then it calls idle, as every
     * helper here does after acting.
     */
    private void tapItem(int listId, int position) {
        AdapterView<?> list = game.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /**
     * Static because it searches only the most recently shown dialog, never game. A button missing
     * from that dialog gives a NullPointerException.
     */
    private static void click(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        idle();
    }

    private void tradeMax(int listId, int position) {
        tapItem(listId, position);
        click(R.id.dialog_amount_max_button);
        click(R.id.dialog_amount_confirm_button);
    }

    /** Taps the planet on the map and its dialog's travel button. */
    private void travelTo(String name) {
        ViewGroup map = game.findViewById(R.id.fragment_map_map_content);
        for (int i = 0; i < map.getChildCount(); i++) {
            View view = map.getChildAt(i);
            // Every PlanetView with that name is clicked. If none matches, nothing is clicked, and
            // the travel-button click then acts on whatever dialog was shown last.
            if (view instanceof PlanetView && ((PlanetView) view).getPlanet().getName().equals(name)) {
                view.performClick();
            }
        }
        idle();
        click(R.id.dialog_planet_context_travel_button);
    }

    /** The goal ends the tutorial; its game end screen skips the results. */
    private void assertTutorialEnded() {
        assertTrue(trade().isGoalMet());
        assertFalse(ScenarioManager.getInstance().isGameRunning());
        assertEquals(string(R.string.scenario_tutorial_congratulations), lastToast());
        // getNextStartedActivity hands over the Intent the game screen started. The end screen is
        // then built from that same Intent, so it sees the game's extras.
        Intent end = shadowOf(game).getNextStartedActivity();
        assertEquals(GameEndActivity.class.getName(), end.getComponent().getClassName());
        GameEndActivity screen = Robolectric.buildActivity(GameEndActivity.class, end).setup().get();
        // Once set up, the end screen must itself have started scenario selection.
        assertEquals(ScenarioSelectionActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
