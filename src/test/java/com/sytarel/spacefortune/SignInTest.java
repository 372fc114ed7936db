/*
 * Runs the Play Games flow against MainActivity and AboutActivity, with the result of the sign-in
 * intent supplied by the test. signIn taps the button, takes the activity started for result and
 * feeds back success or cancellation, after which GoogleGamesManager's state and the title
 * screen's buttons are checked. Sign-out happens on the About screen while the title screen is
 * paused, and the title screen's buttons are rechecked after it resumes. A cancelled sign-in must
 * end in an error dialog.
 */
package com.sytarel.spacefortune;

import static com.sytarel.spacefortune.GameTestSupport.lastToast;
import static com.sytarel.spacefortune.GameTestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.sytarel.spacefortune.activities.AboutActivity;
import com.sytarel.spacefortune.activities.MainActivity;
import com.sytarel.spacefortune.helpers.GoogleGamesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Job 15: Play Games sign-in, leaderboards and sign-out. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        GameTestSupport.resetProcess();
    }

    /** Taps sign-in and hands the started intent back as the result, or null data if it failed. */
    private static void signIn(Activity main, boolean succeed) {
        main.findViewById(R.id.sign_in_button).performClick();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(main).getNextStartedActivityForResult();
        // 2002 is the request code for sign-in; 2001 below marks the leaderboards request.
        assertEquals(2002, request.requestCode);
        Shadows.shadowOf(main).receiveResult(request.intent,
                succeed ? Activity.RESULT_OK : Activity.RESULT_CANCELED, succeed ? request.intent : null);
        GameTestSupport.idle();
    }

    private static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void signInEnablesLeaderboardsAndSignOutReverses() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        // Signed out, leaderboards are refused.
        GoogleGamesManager.getInstance().showLeaderboards(main);
        // Without an account, the refusal comes as a toast.
        assertEquals(string(R.string.google_leaderboards_no_google_account), lastToast());

        signIn(main, true);
        // After a good result, the manager reports signed in and the title screen swaps the
        // sign-in button and its note for an enabled leaderboards button.
        assertTrue(GoogleGamesManager.getInstance().isSignedIn());
        assertTrue(main.findViewById(R.id.leaderboards_button).isEnabled());
        assertEquals(View.INVISIBLE, shown(main, R.id.sign_in_button));
        assertEquals(View.INVISIBLE, shown(main, R.id.sign_in_comment_label));

        main.findViewById(R.id.leaderboards_button).performClick();
        GameTestSupport.idle();
        // The leaderboards button starts an activity for result with request code 2001.
        assertEquals(2001, Shadows.shadowOf(main).getNextStartedActivityForResult().requestCode);

        // Sign out from About.
        controller.pause();
        AboutActivity about = AboutTest.openAbout(main);
        assertEquals(View.VISIBLE, shown(about, R.id.about_sign_out_button));
        about.findViewById(R.id.about_sign_out_button).performClick();
        GameTestSupport.idle();
        assertFalse(GoogleGamesManager.getInstance().isSignedIn());
        // Signing out hides the About screen's sign-out button and its note at once.
        assertEquals(View.GONE, shown(about, R.id.about_sign_out_button));
        assertEquals(View.GONE, shown(about, R.id.about_sign_out_comment_label));

        // Back on the title screen, leaderboards are disabled and sign-in is offered again.
        controller.resume();
        assertFalse(main.findViewById(R.id.leaderboards_button).isEnabled());
        assertEquals(View.VISIBLE, shown(main, R.id.sign_in_button));
    }

    @Test
    public void failedSignInShowsErrorDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A cancelled result with no data counts as a failed sign-in.
        signIn(main, false);

        assertFalse(GoogleGamesManager.getInstance().isSignedIn());
        // The error is the latest dialog shown, with unknown_error in the platform's message view,
        // and sign-in stays on offer.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(string(R.string.unknown_error),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, shown(main, R.id.sign_in_button));
    }
}
