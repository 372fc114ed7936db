/*
 * Application entry that stores itself in a static field for getAppContext, sets up crash
 * reporting and analytics, makes further library setup calls, and captures screen metrics into a
 * shared static field. getVersionString fills a string resource with a fixed version name and
 * code.
 */
package com.sytarel.spacefortune;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.applovin.b.n;
import com.applovin.b.o;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.i;
import com.sytarel.spacefortune.helpers.AnalyticsTracker;

import io.fabric.sdk.android.Fabric;

public class SpaceFortuneApplication extends Application {

    private static SpaceFortuneApplication instance;
    public static DisplayMetrics displayMetrics;

    public void onCreate() {
        // instance is set before super.onCreate, so getAppContext already works during the rest of
        // startup.
        instance = this;
        super.onCreate();
        if (SpaceFortuneApplication.isDebugBuild()) {
            Fabric.with(this, new Crashlytics());
        }

        AnalyticsTracker.getInstance().init(this);
        i.a(this, getString(R.string.admob_app_id));

        o.b(this);
        n.a(true, this);

        // displayMetrics keeps its default values if the window service is unavailable.
        displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }

        Log.i("RewardVideos",getString(R.string.admob_reward_video_unit_id));
    }

    public static Context getAppContext() {
        return instance;
    }
    public static String getVersionString() {
        return getAppContext().getString(R.string.version_format, "1.0.3", 18);
    }

    public static boolean isDebugBuild() {
        return true;
    }
}
