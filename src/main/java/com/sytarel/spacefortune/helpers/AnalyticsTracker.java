/*
 * Lazily created singleton that forwards screen names and events to Firebase Analytics once init
 * has supplied a context; before init every call is quietly ignored.
 */
package com.sytarel.spacefortune.helpers;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker
{
    private static AnalyticsTracker instance;
    private FirebaseAnalytics firebaseAnalytics;

    public static AnalyticsTracker getInstance()
    {
        if (AnalyticsTracker.instance == null)
        {
            AnalyticsTracker.instance = new AnalyticsTracker();
        }
        return AnalyticsTracker.instance;
    }

    private AnalyticsTracker()
    {
    }

    public void init(Context context)
    {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void trackScreen(Fragment fragment)
    {
        if (this.firebaseAnalytics != null)
        {
            // The fragment's simple class name serves as both the screen name and the class
            // override.
            this.firebaseAnalytics
                .setCurrentScreen(fragment.getActivity(), fragment.getClass().getSimpleName(), fragment.getClass().getSimpleName());
        }
    }

    /**
     * Callers here pass alternating keys and values, e.g. "scenario" and a title, which
     * ViewUtils.bundleOf turns into the parameter bundle.
     */
    public void logEvent(String event,
                         Object... args)
    {
        if (this.firebaseAnalytics != null)
        {
            this.firebaseAnalytics
                .logEvent(event, ViewUtils.bundleOf(args));
        }
    }
}
