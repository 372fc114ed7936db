/*
 * Shared helpers for the Robolectric tests. resetProcess uses reflection to clear static instance
 * fields and caches, so each test sees fresh singletons. startGame launches GameActivity the way
 * scenario selection does. The remaining helpers drive the UI (navigation, tabs, view search) and
 * read what it showed (toasts, tooltip popups, string resources). Most actions end with idle() so
 * that posted main-looper work runs before the caller asserts anything.
 */
package com.sytarel.spacefortune;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.entities.ModelProvider;
import com.sytarel.spacefortune.entities.TradeManager;
import com.sytarel.spacefortune.scenario.ScenarioType;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the tests share: the app's singletons live in static fields that outlast one Robolectric
 * test, so each test starts from a fresh process state; and the steps a player takes.
 */
public class GameTestSupport {

    /**
     * resetProcess sets a static field named "instance" to null in each of these classes; a class
     * without such a field makes the reset fail with an AssertionError.
     */
    private static final String[] SINGLETONS = {
            "com.sytarel.spacefortune.entities.ScenarioManager",
            "com.sytarel.spacefortune.entities.TradeManagerImpl",
            "com.sytarel.spacefortune.entities.EntitiesMap",
            "com.sytarel.spacefortune.entities.EventProcessor",
            "com.sytarel.spacefortune.entities.SupplyManager",
            "com.sytarel.spacefortune.entities.ScenarioLoader",
            "com.sytarel.spacefortune.helpers.PremiumManager",
            "com.sytarel.spacefortune.helpers.GoogleGamesManager",
            "com.sytarel.spacefortune.helpers.RandomPicker",
            "com.sytarel.spacefortune.helpers.AnalyticsTracker",
            "com.sytarel.spacefortune.helpers.tutorial.TutorialManager",
            "com.sytarel.spacefortune.activities.GameActivity",
    };

    /** Call from @Before: forgets every singleton, cached preference file and signed-in account. */
    public static void resetProcess() {
        try {
            for (String name : SINGLETONS) {
                setStatic(Class.forName(name), "instance", null);
            }
            // DialogHelper's progress dialog and InstanceCache's map are also static. The map is
            // cleared in place rather than replaced, so any holder of the same map object sees it
            // empty.
            setStatic(Class.forName("com.sytarel.spacefortune.helpers.DialogHelper"), "progressDialog", null);
            ((Map<?, ?>) getStatic(Class.forName("com.sytarel.spacefortune.helpers.InstanceCache"), "instances")).clear();
            // The signed-in account and best leaderboard scores are kept in static fields of these
            // classes on the test classpath; clearing them signs the player out and empties every
            // leaderboard.
            setStatic(Class.forName("com.google.android.gms.auth.api.signin.GoogleSignIn"), "lastSignedInAccount", null);
            ((Map<?, ?>) getStatic(Class.forName("com.google.android.gms.games.LeaderboardsClient"), "bestScores")).clear();
        } catch (ReflectiveOperationException e) {
            // A missing class or field becomes an assertion failure, so a renamed singleton shows
            // up as a failing test rather than as state leaking between tests.
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        // setAccessible is needed because the targeted static fields are not public.
        f.setAccessible(true);
        return f;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        // The receiver is null because every field handled here is static.
        field(type, name).set(null, value);
    }

    private static Object getStatic(Class<?> type, String name) throws ReflectiveOperationException {
        return field(type, name).get(null);
    }

    /** Starts a scenario the way scenario selection does: GameActivity with the "scenario" extra. */
    public static ActivityController<GameActivity> startGame(ScenarioType scenario) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("scenario", scenario.getId());
        // setup() takes the activity through create, start and resume; idle then runs whatever
        // those steps posted to the main looper.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        idle();
        return controller;
    }

    public static TradeManager trade() {
        return ModelProvider.getTradeManager();
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Taps a button of the navigation panel. */
    public static void navigate(GameActivity activity, int radioButtonId) {
        ((RadioButton) activity.findViewById(radioButtonId)).setChecked(true);
        idle();
    }

    /** The TabHost of the fragment on screen. */
    public static TabHost tabHost(GameActivity activity) {
        // Returns the first TabHost found by a depth-first search of the current fragment's view
        // tree.
        return find(activity.getFragment().getView(), TabHost.class);
    }

    /** Selects the tab of that tag in the fragment on screen. */
    public static void selectTab(GameActivity activity, String tag) {
        tabHost(activity).setCurrentTabByTag(tag);
        idle();
    }

    /**
     * Runs a pre-order, depth-first search that includes the view itself and returns the first
     * view that is an instance of type, or null when the subtree has none.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the last toast DialogHelper showed, or null. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // The text is read from view_toast_label inside the toast's custom view, so only toasts
        // built with that layout can be read this way.
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(R.id.view_toast_label)).getText().toString();
    }

    /** The text of the latest tooltip on screen (the tooltip stand-in shows it in a popup), or null. */
    public static String shownTooltip() {
        List<String> texts = shownTooltips();
        // The latest tooltip is the last entry in the list.
        return texts.isEmpty() ? null : texts.get(texts.size() - 1);
    }

    /** The texts of every tooltip popup on screen (every panel window), oldest first. */
    public static List<String> shownTooltips() {
        // Idling first lets any tooltip that has been posted but not yet attached get its window
        // before the windows are listed.
        idle();
        List<String> texts = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            // Only windows of panel type count as tooltips; windows of any other type are skipped.
            if (((WindowManager.LayoutParams) root.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL) {
                // A panel's text is taken from its first TextView in depth-first order.
                texts.add(find(root, TextView.class).getText().toString());
            }
        }
        return texts;
    }

    public static String string(int id, Object... args) {
        // args fill the resource's format placeholders, as in balance_format with a balance.
        return RuntimeEnvironment.getApplication().getString(id, args);
    }
}
