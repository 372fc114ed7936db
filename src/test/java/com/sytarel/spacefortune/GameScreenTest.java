/*
 * Verifies the game screen on the TEST scenario: the intro dialog shown at start, the HUD's
 * balance and turn labels, that each navigation panel button puts its fragment in the container,
 * and that meeting the first goal turns the next-turn button into End game. setUp resets process
 * state and starts a fresh game for every test. assertHud recomputes the expected HUD text from
 * the player record rather than from stored strings.
 */
package com.sytarel.spacefortune;

import static com.sytarel.spacefortune.GameTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.sytarel.spacefortune.activities.*;
import com.sytarel.spacefortune.controllers.fragments.*;
import com.sytarel.spacefortune.model.records.PlayerRecord;
import com.sytarel.spacefortune.scenario.ScenarioType;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

/** Job 3: the game screen's intro, HUD and navigation panel. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    private GameActivity activity;

    @Before
    public void setUp() {
        resetProcess();
        activity = startGame(ScenarioType.TEST).get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private void assertHud(PlayerRecord player) {
        int time = player.getWorld().getTime();
        assertEquals(string(R.string.balance_format, player.getBalance()), text(activity.findViewById(R.id.activty_game_balance_label)));
        // The turn label splits world time by 20 into a quotient and a remainder, so time 47 shows
        // 2 and 7.
        assertEquals(string(R.string.turn_format, "" + time / 20, "" + time % 20), text(activity.findViewById(R.id.activty_game_turn_label)));
    }

    @Test
    public void newScenarioShowsIntroHudAndNavigates() {
        // The intro is read as the latest dialog shown after the game starts.
        Dialog intro = ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.scenario_test), text(intro.findViewById(R.id.dialog_simple_choice_title_label)));
        assertEquals(string(R.string.scenario_test_intro), text(intro.findViewById(R.id.dialog_simple_choice_message_label)));
        assertHud(trade().getPlayer());

        int[] buttons = {R.id.activty_game_navipanel_map, R.id.activty_game_navipanel_planet, R.id.activty_game_navipanel_trade,
                R.id.activty_game_navipanel_ship, R.id.activty_game_navipanel_comlink};
        Class<?>[] types = {MapFragment.class, PlanetDetailFragment.class, TradeFragment.class, ShipFragment.class, ComlinkFragment.class};
        // buttons and types are parallel arrays: the i-th navigation button must leave an instance
        // of the i-th fragment class in the container.
        for (int i = 0; i < buttons.length; i++) {
            navigate(activity, buttons[i]);
            assertEquals(types[i], activity.getSupportFragmentManager().findFragmentById(R.id.activity_game_fragment_container).getClass());
        }
    }

    /** The HUD follows each change; a met goal shows End game, which ends the game. */
    @Test
    public void hudFollowsTheGameAndEndsItAtTheGoal() {
        View next = activity.findViewById(R.id.activty_game_next_turn_button);
        PlayerRecord player = trade().getPlayer();
        // Setting the balance to the first goal's value meets that goal. The following travel
        // changes both time and planet, so the HUD is checked after a move as well as after a
        // balance change.
        player.setBalance(player.getWorld().getGoals().get(0).getGoalValue());
        trade().travelTo(player.getShip(), player.getWorld().getPlanets().get(1));
        assertHud(player);
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(string(R.string.end_game), text(next));
        next.performClick();
        assertEquals(GameEndActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
