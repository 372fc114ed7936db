/*
 * Checks the start path. The running application must be the app's own class, and the package
 * manager's launch intent must name MainActivity. Starting from that intent must show the five
 * title buttons, each printed with its label and whether it is enabled.
 */
package com.sytarel.spacefortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.sytarel.spacefortune.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 1: the host starts the manifest's launcher activity through the real application class, and
 * the title screen shows. Also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsTitleScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SpaceFortuneApplication);

        // getLaunchIntentForPackage gives null when the manifest marks no launcher activity, which
        // assertNotNull catches before the component is read.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.sytarel.spacefortune");
        assertNotNull(launch);
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // Starting from the launch intent rather than a bare intent runs the activity the way the
        // launcher would.
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = controller.get();

        int[] buttons = {R.id.new_game_button, R.id.continue_game_button, R.id.about_button,
                R.id.leaderboards_button, R.id.sign_in_button};
        for (int id : buttons) {
            View button = activity.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            // The printed lines are informational only; the assertions do the checking.
            System.out.println("Title screen: " + ((TextView) button).getText()
                    + (button.isEnabled() ? "" : " (disabled)"));
        }
        // No save yet: Continue is disabled; signed out: leaderboards too.
        assertFalse(activity.findViewById(R.id.continue_game_button).isEnabled());
        assertFalse(activity.findViewById(R.id.leaderboards_button).isEnabled());
    }
}
