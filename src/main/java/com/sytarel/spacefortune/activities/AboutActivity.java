package com.sytarel.spacefortune.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.SpaceFortuneApplication;
import com.sytarel.spacefortune.helpers.AnalyticsTracker;
import com.sytarel.spacefortune.helpers.ExternalLinks;
import com.sytarel.spacefortune.helpers.GoogleGamesManager;

public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        ((TextView)findViewById(R.id.about_version_label)).setText(
                getString(R.string.about_version, SpaceFortuneApplication.getVersionString()));

        ((TextView)findViewById(R.id.about_copyright_label)).setText(
                getString(R.string.about_copyright, getString(R.string.app_name)));

        findViewById(R.id.back_button).setOnClickListener(view ->
            finish());

        findViewById(R.id.about_send_feedback_button).setOnClickListener(view -> {
            AnalyticsTracker.getInstance().logEvent("about_send_feedback");
            // The subject line is formatted from the app name and the version string, so each
            // feedback mail names the build it was sent from.
            ExternalLinks.sendEmail(this,
                    getString(R.string.config_feedback_email),
                    getString(R.string.config_feedback_subject,
                            getString(R.string.app_name),
                            SpaceFortuneApplication.getVersionString()),
                    null);
        });

        findViewById(R.id.about_rate_us_button).setOnClickListener(view -> {
            AnalyticsTracker.getInstance().logEvent("about_rate_us");
            ExternalLinks.openStorePage(this);
        });

        findViewById(R.id.about_attributions_button).setOnClickListener(view -> {
            AnalyticsTracker.getInstance().logEvent("about_attributions");
            ExternalLinks.openUrl(this,
                    getString(R.string.attributions_url));
        });

        findViewById(R.id.about_privacy_button).setOnClickListener(view -> {
            AnalyticsTracker.getInstance().logEvent("about_privacy_policy");
            ExternalLinks.openUrl(this,
                    getString(R.string.privacy_policy_url));
        });

        // refreshSignOutButtons is passed as the sign-out callback so the button and its label are
        // updated from the sign-in state right away, rather than only on the next onResume.
        findViewById(R.id.about_sign_out_button).setOnClickListener(view ->
            GoogleGamesManager.getInstance().signOut(this, () -> refreshSignOutButtons()));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-reading here, not only in onCreate, picks up a sign-in state that changed while this
        // screen was paused.
        refreshSignOutButtons();
    }

    /**
     * The button and its explanatory label are toggled together; GONE takes them out of the layout
     * instead of leaving an empty gap.
     */
    private void refreshSignOutButtons() {
        boolean signedIn = GoogleGamesManager.getInstance().isSignedIn();

        findViewById(R.id.about_sign_out_button).setVisibility(signedIn ? View.VISIBLE : View.GONE);
        findViewById(R.id.about_sign_out_comment_label).setVisibility(signedIn ? View.VISIBLE : View.GONE);
    }
}
