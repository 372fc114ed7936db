/*
 * Robolectric test that opens the About screen from the title screen and checks its labels and the
 * intents its buttons start. Each tap clicks a view and reads the next activity the shadow
 * recorded. The assertions therefore see each intent's action, data and extras without any real
 * app handling it.
 */
package com.sytarel.spacefortune;

import static com.sytarel.spacefortune.GameTestSupport.string;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sytarel.spacefortune.activities.AboutActivity;
import com.sytarel.spacefortune.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Job 14: the About screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Before
    public void setUp() {
        GameTestSupport.resetProcess();
    }

    /** Title screen, About: the screen it starts. */
    static AboutActivity openAbout(Activity main) {
        main.findViewById(R.id.about_button).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each later tap sees
        // only the intent its own click started.
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        // setup() drives the activity through create, start and resume, so its views exist before
        // the test looks them up.
        return Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    }

    private static Intent tap(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        // Assumes the view is a TextView; any other type fails with ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsLabelsAndStartsLinks() {
        AboutActivity about = openAbout(Robolectric.buildActivity(MainActivity.class).setup().get());

        // The label is checked against a fixed string, and the feedback subject below reuses the
        // same text, so both must change together with the app's version.
        assertEquals("Version 1.0.3 (build 18)", text(about, R.id.about_version_label));
        assertEquals(string(R.string.about_copyright, string(R.string.app_name)), text(about, R.id.about_copyright_label));

        Intent feedback = tap(about, R.id.about_send_feedback_button);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto:" + string(R.string.config_feedback_email), feedback.getDataString());
        assertEquals(string(R.string.config_feedback_subject, string(R.string.app_name), "1.0.3 (build 18)"),
                feedback.getStringExtra(Intent.EXTRA_SUBJECT));

        Intent rate = tap(about, R.id.about_rate_us_button);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // openStorePage appends activity.getPackageName, so this literal must match the
        // application id.
        assertEquals("market://details?id=com.sytarel.spacefortune", rate.getDataString());

        Intent attributions = tap(about, R.id.about_attributions_button);
        assertEquals(Intent.ACTION_VIEW, attributions.getAction());
        assertEquals(string(R.string.attributions_url), attributions.getDataString());

        Intent privacy = tap(about, R.id.about_privacy_button);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(string(R.string.privacy_policy_url), privacy.getDataString());

        // Signed out: no sign-out button (SignInTest shows it when signed in).
        assertEquals(View.GONE, about.findViewById(R.id.about_sign_out_button).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.about_sign_out_comment_label).getVisibility());
    }
}
