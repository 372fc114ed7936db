/*
 * Checks, under Robolectric, that meeting a scenario's goals reveals the HUD's end button, and
 * that pressing it closes the running game and opens the end screen with its score breakdown,
 * new-high-score label, sign-in button and leaderboard entry. Each test resets the process-wide
 * singletons in setUp, starts a scenario through the shared support helpers and changes the player
 * record directly. It then goes through endGame, which clicks the button and builds the started
 * GameEndActivity from the captured intent. labels joins several TextViews with "|" so a whole
 * breakdown is compared in one assertion, and leaderboard reads a submitted score back from the
 * intent the leaderboard screen is started with.
 */
package com.sytarel.spacefortune;

import static com.sytarel.spacefortune.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.activities.GameEndActivity;
import com.sytarel.spacefortune.activities.ScenarioSelectionActivity;
import com.sytarel.spacefortune.entities.ScenarioManager;
import com.sytarel.spacefortune.helpers.GoogleGamesManager;
import com.sytarel.spacefortune.model.records.ModuleLoadRecord;
import com.sytarel.spacefortune.model.records.PlayerRecord;
import com.sytarel.spacefortune.scenario.ScenarioType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 10: the goal met ends the game; score, high score, leaderboard and the way back. */
@RunWith(RobolectricTestRunner.class)
public class GameEndTest {

    @Before
    public void setUp() {
        // Singletons outlive a Robolectric test, so without this reset a high score, cached
        // preference or sign-in from another test would leak into this one.
        resetProcess();
    }

    @Test
    public void goalMetEndsGameWithScoreHighScoreAndLeaderboard() {
        GameActivity game = startGame(ScenarioType.PETRO).get();
        // Signing in before the game ends lets the end screen hide its sign-in button and submit
        // the score to the leaderboard. The captured sign-in intent is answered as a successful
        // result with the same request code the second test expects from the sign-in button.
        GoogleGamesManager.getInstance().signIn(game);
        Intent signIn = shadowOf(game).getNextStartedActivityForResult().intent;
        GoogleGamesManager.getInstance().onSignInResult(game, 2002, Activity.RESULT_OK, signIn);
        Button end = game.findViewById(R.id.activty_game_next_turn_button);
        PlayerRecord player = trade().getPlayer();

        // Both goals (balance, petroleum sold) must be met.
        player.setBalance(20000);
        // With only the balance goal met, the end button stays invisible; it appears once the sale
        // goal is met too.
        assertEquals(View.INVISIBLE, end.getVisibility());
        player.setScore("SELL_PETROLEUM", 100);
        assertEquals(View.VISIBLE, end.getVisibility());

        // The expected module value counts a third of each module's price per loaded unit, using
        // integer division. For example, 2 units of a 100-credit module give 2 * 33 = 66.
        int modules = 0;
        for (ModuleLoadRecord load : player.getShip().getModuleLoads()) {
            modules += load.getAmount() * (load.getModule().getPrice() / 3);
        }
        // Remaining turns are worth 50 points each. For example, a limit of 100 reached at time 40
        // gives 60 * 50 = 3000 points. That, plus the 20000 balance and the module value, must
        // equal the total label.
        int timePoints = (player.getWorld().getTurnLimit() - player.getWorld().getTime()) * 50;
        int score = timePoints + 20000 + modules;

        GameEndActivity screen = endGame(game);
        assertFalse(ScenarioManager.getInstance().isGameRunning());
        // Stock and buildings are expected to be zero because the player holds none, and the %,d
        // format matches the digit grouping the screen uses for time points and the total.
        assertEquals(String.format("%,d|%s|%s|%s|%s|%,d", timePoints, cr(20000), cr(modules), cr(0), cr(0), score),
                labels(screen, R.id.activity_game_end_time_section_points_label,
                        R.id.activity_game_end_cash_value_label, R.id.activity_game_end_modules_value_label,
                        R.id.activity_game_end_stock_value_label, R.id.activity_game_end_buildings_value_label,
                        R.id.activity_game_end_total_value_label));
        // The process was reset in setUp, so no earlier high score exists and this score counts as
        // new.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_game_end_new_high_score_label).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(score, leaderboard(screen, R.string.leaderboard_petro_business));

        screen.findViewById(R.id.activity_game_end_close_button).performClick();
        assertEquals(ScenarioSelectionActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Resetting forgets every in-memory singleton, so the high score read afterwards must come
        // from persisted storage.
        resetProcess();
        assertEquals(score, ScenarioManager.getInstance().getHighScore(ScenarioType.PETRO));
    }

    @Test
    public void signedOutPastTheTurnLimit() {
        GameActivity game = startGame(ScenarioType.FOOD_CRISIS).get();
        // Past the turn limit one turn still counts: 50 points.
        trade().getPlayer().getWorld().setTime(1000);
        trade().getPlayer().setBalance(8000);
        trade().getPlayer().setScore("SELL_GRAIN", 150);
        GameEndActivity screen = endGame(game);
        assertEquals("50", labels(screen, R.id.activity_game_end_time_section_points_label));
        // A new high score offers sign-in; a tie is no new high score.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sign_in_button).getVisibility());
        screen.findViewById(R.id.sign_in_button).performClick();
        assertEquals(2002, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        int score = ScenarioManager.getInstance().getHighScore(ScenarioType.FOOD_CRISIS);
        // Finishing with exactly the stored high score must report no new high score, because a
        // tie does not count.
        assertFalse(ScenarioManager.getInstance().finishScenario(screen, ScenarioType.FOOD_CRISIS, score, 1));
    }

    /** Taps the HUD's end-game button, opens the screen it starts. */
    private static GameEndActivity endGame(GameActivity game) {
        // The HUD's next-turn button is the same view that ends the game once the goals are met;
        // here it must start GameEndActivity.
        game.findViewById(R.id.activty_game_next_turn_button).performClick();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(GameEndActivity.class.getName(), intent.getComponent().getClassName());
        // The end screen is built from the captured intent so that it receives exactly the extras
        // the game sent.
        return Robolectric.buildActivity(GameEndActivity.class, intent).setup().get();
    }

    private static String labels(Activity activity, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            // A "|" goes before every label except the first, so three labels give "a|b|c".
            text.append(text.length() > 0 ? "|" : "").append(((TextView) activity.findViewById(id)).getText());
        }
        return text.toString();
    }

    private static String cr(int value) {
        return string(R.string.balance_format, value);
    }

    /** The board's score on the leaderboards screen. */
    private static long leaderboard(Activity activity, int board) {
        // idle runs the queued main-looper work so that the leaderboard activity start is recorded
        // before it is read. -1 comes back when the intent carries no extra for that board.
        GoogleGamesManager.getInstance().showLeaderboards(activity);
        idle();
        return shadowOf(activity).getNextStartedActivityForResult().intent
                .getLongExtra(activity.getString(board), -1);
    }
}
