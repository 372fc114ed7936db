/*
 * Builds implicit intents and starts them from the given activity. sendEmail sends a mailto SENDTO
 * intent with subject and text extras, openUrl a VIEW intent, and openStorePage a VIEW intent for
 * the store page keyed by the app's package name.
 */
package com.sytarel.spacefortune.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands e-mail, store and web links to the apps the platform has for them.
 */
public class ExternalLinks {

    public static void sendEmail(Activity activity, String address, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(intent);
    }

    /**
     * Opens this app's page in the store app.
     */
    public static void openStorePage(Activity activity) {
        openUrl(activity, "market://details?id=" + activity.getPackageName());
    }

    public static void openUrl(Activity activity, String url) {
        // When no installed app handles the intent, startActivity throws ActivityNotFoundException
        // to the caller.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
