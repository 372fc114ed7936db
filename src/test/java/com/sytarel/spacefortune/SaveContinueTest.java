/*
 * Drives GameActivity and MainActivity under Robolectric to check leaving a game and resuming it.
 * One test presses back twice: the first press leaves the comlink for the map, and the second
 * raises dialog 3, whose yes button finishes the activity. The other test changes the TEST game,
 * lets the activity run down so the autosave happens, then resets the process and goes through
 * Continue to see balance, time, position and cargo come back.
 */
package com.sytarel.spacefortune;

import static com.sytarel.spacefortune.GameTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.TextView;

import com.sytarel.spacefortune.activities.*;
import com.sytarel.spacefortune.entities.ScenarioManager;
import com.sytarel.spacefortune.model.records.*;
import com.sytarel.spacefortune.scenario.ScenarioType;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

/** Job 11: leaving the game, the autosave, and Continue on the title screen. */
@RunWith(RobolectricTestRunner.class)
public class SaveContinueTest {

    @Before
    public void setUp() {
        resetProcess();
    }

    @Test
    public void backAsksBeforeLeaving() {
        GameActivity activity = startGame(ScenarioType.TEST).get();
        activity.onBackPressed(); // the comlink goes back to the map
        idle();
        // There is no exit question yet, because the first press only changed screen.
        assertNull(Shadows.shadowOf(activity).getLastShownDialogId());
        activity.onBackPressed();
        // Robolectric's showDialog calls only onCreateDialog(int); a device calls (int, Bundle).
        assertEquals(3, (int) Shadows.shadowOf(activity).getLastShownDialogId());
        // The dialog is built by hand through the two-argument form, so its title and yes button
        // are the ones a device would show.
        Dialog dialog = activity.onCreateDialog(3, null);
        assertEquals(string(R.string.game_exit_confirm_title),
                ((TextView) dialog.findViewById(R.id.dialog_simple_choice_title_label)).getText().toString());
        dialog.findViewById(R.id.dialog_simple_choice_yes_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseSavesAndContinueRestoresTheGame() {
        ActivityController<GameActivity> game = startGame(ScenarioType.TEST);
        PlayerRecord player = trade().getPlayer();
        PlanetRecord beta = player.getWorld().getPlanets().get(1);
        OfferRecord offer = player.getShip().getCurrentPlanet().getOffers().get(0);
        trade().buyItem(offer, 3, player);
        trade().travelTo(player.getShip(), beta);
        int balance = player.getBalance();
        int time = player.getWorld().getTime();
        // No save exists until the game activity has gone through pause, stop and destroy.
        assertFalse(ScenarioManager.getInstance().hasSavedGame());
        game.pause().stop().destroy();
        assertTrue(ScenarioManager.getInstance().hasSavedGame());

        resetProcess(); // a fresh process reads the save back
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.continue_game_button).isEnabled());
        main.findViewById(R.id.continue_game_button).performClick();
        // Building GameActivity with the intent that Continue started is what loads the save into
        // the new process.
        Robolectric.buildActivity(GameActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup();
        // The player is fetched again, because the old references belong to the discarded state;
        // the comparisons use the numbers captured before the reset and beta's id.
        player = trade().getPlayer();
        assertEquals(balance, player.getBalance());
        assertEquals(time, player.getWorld().getTime());
        assertEquals(beta.getId(), player.getShip().getCurrentPlanetId());
        StockLoadRecord cargo = player.getShip().getStockLoads().get(0);
        assertEquals(offer.getStock().getType(), cargo.getStock().getType());
        assertEquals(3, cargo.getAmount());
    }
}
