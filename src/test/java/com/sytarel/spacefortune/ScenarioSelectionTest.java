/*
 * Checks the scenario screen reached from the title screen's New game button. The helpers open it
 * as a user would and tap tiles through the grid's item listener, taking positions from
 * ScenarioManager's unlocked list, which the grid must follow. The test records finished scenarios
 * first so that tiles have marks to show. It then reads each tile's views from the adapter and
 * checks that tapping PETRO starts GameActivity with PETRO's id.
 */
package com.sytarel.spacefortune;

import static com.sytarel.spacefortune.GameTestSupport.string;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.activities.MainActivity;
import com.sytarel.spacefortune.activities.ScenarioSelectionActivity;
import com.sytarel.spacefortune.entities.ScenarioManager;
import com.sytarel.spacefortune.scenario.ScenarioType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 2: the scenario grid, its tiles' marks and starting a free scenario. */
@RunWith(RobolectricTestRunner.class)
public class ScenarioSelectionTest {

    @Before
    public void setUp() {
        GameTestSupport.resetProcess();
    }

    /** Title screen, New game: the scenario selection it starts. */
    static ScenarioSelectionActivity openSelection() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.new_game_button).performClick();
        // The intent the button fired is passed on, so the selection activity starts with whatever
        // MainActivity put into it.
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ScenarioSelectionActivity.class, intent).setup().get();
    }

    /** Taps the grid tile of that scenario. */
    static void tap(ScenarioSelectionActivity activity, ScenarioType scenario) {
        GridView grid = activity.findViewById(R.id.activity_scenario_selection_grid_view);
        // The grid position is the scenario's index among the unlocked scenarios, so this relies
        // on the grid listing them in that order; the scenario id is passed as the item id.
        int position = ScenarioManager.getInstance().getUnlockedScenarios().indexOf(scenario);
        grid.performItemClick(tile(grid, position), position, scenario.getId());
        GameTestSupport.idle();
    }

    private static View tile(GridView grid, int position) {
        // A fresh view is built on each call, with no view to recycle, so it reflects the
        // adapter's current data.
        return grid.getAdapter().getView(position, null, grid);
    }

    private static int shown(View tile, int id) {
        return tile.findViewById(id).getVisibility();
    }

    @Test
    public void gridShowsScenariosWithMarksAndStartsFreeOne() {
        // PETRO finishes with a score of 1234 and TUTORIAL_1 with 10, which gives the tiles a high
        // score or a done mark to show.
        ScenarioManager.getInstance().finishScenario(RuntimeEnvironment.getApplication(), ScenarioType.PETRO, 1234, 5);
        ScenarioManager.getInstance().finishScenario(RuntimeEnvironment.getApplication(), ScenarioType.TUTORIAL_1, 10, 5);
        ScenarioSelectionActivity activity = openSelection();
        GridView grid = activity.findViewById(R.id.activity_scenario_selection_grid_view);

        // Every scenario but the test one, in order.
        List<ScenarioType> listed = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            listed.add((ScenarioType) grid.getAdapter().getItem(i));
        }
        // The expected list is every ScenarioType in declaration order minus TEST, so adding a new
        // type changes it.
        List<ScenarioType> expected = new ArrayList<>(Arrays.asList(ScenarioType.values()));
        expected.remove(ScenarioType.TEST);
        assertEquals(expected, listed);

        View petro = tile(grid, listed.indexOf(ScenarioType.PETRO));
        assertEquals(string(ScenarioType.PETRO.getTitleRes()),
                ((TextView) petro.findViewById(R.id.view_scenario_grid_item_text)).getText().toString());
        assertEquals(View.VISIBLE, shown(petro, R.id.view_scenario_grid_item_high_score_text));
        // The score text is the scenario_selection_high_score format with 1234 filled in.
        assertEquals(String.format(activity.getText(R.string.scenario_selection_high_score).toString(), 1234),
                ((TextView) petro.findViewById(R.id.view_scenario_grid_item_high_score_text)).getText().toString());
        // A scored scenario shows its high score, but no done mark, and is not covered.
        assertEquals(View.GONE, shown(petro, R.id.view_scenario_grid_item_done_image));
        assertEquals(View.GONE, shown(petro, R.id.view_scenario_grid_item_unlock_cover));

        View tutorial = tile(grid, listed.indexOf(ScenarioType.TUTORIAL_1));
        // TUTORIAL_1, although finished, shows the done mark instead of its score of 10.
        assertEquals(View.VISIBLE, shown(tutorial, R.id.view_scenario_grid_item_done_image));
        assertEquals(View.GONE, shown(tutorial, R.id.view_scenario_grid_item_high_score_text));

        // A scenario that was never finished shows neither mark.
        View unplayed = tile(grid, listed.indexOf(ScenarioType.TUTORIAL_2));
        assertEquals(View.GONE, shown(unplayed, R.id.view_scenario_grid_item_done_image));
        assertEquals(View.GONE, shown(unplayed, R.id.view_scenario_grid_item_high_score_text));

        // A paid scenario not bought yet is covered.
        View premium = tile(grid, listed.indexOf(ScenarioType.MINING_INC));
        assertEquals(View.VISIBLE, shown(premium, R.id.view_scenario_grid_item_unlock_cover));
        assertEquals(View.VISIBLE, shown(premium, R.id.view_scenario_grid_item_premium_icon));

        tap(activity, ScenarioType.PETRO);
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        // GameActivity learns which scenario to start from the int extra "scenario"; -1 would mean
        // the extra was missing.
        assertEquals(ScenarioType.PETRO.getId(), started.getIntExtra("scenario", -1));
    }
}
