/*
 * Runs the lifecycle of a single-player game and keeps the best score per scenario. Starting a
 * scenario or loading a save both clear the shared data store, rebuild it, and hand the fixed
 * player record to TradeManager; gameRunning is false during that rebuild and true once the player
 * is set. The current game is autosaved as one JSON string under the auto.sav key, which starting
 * or ending a game erases. High scores are loaded once when the singleton is built, raised only by
 * a strictly better finishScenario result, then written back to preferences and submitted to
 * leaderboards.
 */
package com.sytarel.spacefortune.entities;

import android.content.Context;
import android.content.Intent;

import com.sytarel.spacefortune.SpaceFortuneApplication;
import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.activities.GameEndActivity;
import com.sytarel.spacefortune.helpers.AnalyticsTracker;
import com.sytarel.spacefortune.helpers.GoogleGamesManager;
import com.sytarel.spacefortune.helpers.InstanceCache;
import com.sytarel.spacefortune.helpers.tutorial.TutorialManager;
import com.sytarel.spacefortune.log.Logger;
import com.sytarel.spacefortune.model.records.PlayerRecord;
import com.sytarel.spacefortune.scenario.ScenarioType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScenarioManager {
    private static ScenarioManager instance;

    /**
     * Holds only scenarios with a score above zero; a missing entry reads as 0.
     */
    private HashMap<ScenarioType, Integer> highScores;
    private boolean gameRunning = false;

    public static ScenarioManager getInstance() {
        if (instance == null) {
            instance = new ScenarioManager();
        }
        return instance;
    }

    /**
     * Private, so the instance comes only from getInstance; high scores are read here, so the
     * application context must already be available.
     */
    private ScenarioManager() {
        loadHighScores( SpaceFortuneApplication.getAppContext() );
    }

    public void startScenario(Context context, ScenarioType scenario) {
        gameRunning = false;

        DataStore dataStore = DataStoreProvider.getDataStore();
        dataStore.clear();
        ScenarioLoader.getInstance().populateDefaults(dataStore);
        // The same player id passed here is looked up below, and the scenario must yield exactly
        // that one player.
        List<PlayerRecord> players = ScenarioLoader.getInstance().loadScenario(dataStore, context, scenario, new String[]{ "53a92dc5-8a8e-49f8-8fcb-bcc342eb9036" });

        Logger.require(players.size() == 1, "Players list has size: " + players.size() + ", while game is single player");

        String playerId = "53a92dc5-8a8e-49f8-8fcb-bcc342eb9036";
        PlayerRecord player = (PlayerRecord) dataStore.getByKey(playerId);
        TradeManager.getInstance().setPlayer(player);

        gameRunning = true;
        // Erases any earlier autosave so an old game cannot be resumed in place of the new one.
        clearSavedGame();

        AnalyticsTracker.getInstance().logEvent( "scenario_started", "scenario", context.getString( scenario.getTitleRes() ) );
    }

    /**
     * Expects a snapshot written by saveGame; hasSavedGame reports whether one exists.
     */
    public void loadGame() {
        gameRunning = false;

        DataStore dataStore = DataStoreProvider.getDataStore();
        dataStore.clear();
        // The whole store was saved as one JSON snapshot; it is rebuilt from that.
        String json = InstanceCache.getInstance( "auto.sav" ).getString("auto.sav", null);
        dataStore.fromJson(json);

        String playerId = "53a92dc5-8a8e-49f8-8fcb-bcc342eb9036";
        PlayerRecord player = (PlayerRecord) dataStore.getByKey(playerId);
        TradeManager.getInstance().setPlayer(player);

        gameRunning = true;

        AnalyticsTracker.getInstance().logEvent( "game_loaded" );
    }

    public void saveGame() {
        // Writes the whole store, every record of the current game, as one JSON snapshot.
        InstanceCache.getInstance("auto.sav").editor()
            .putString("auto.sav", DataStoreProvider.getDataStore().toJson()).apply();

        AnalyticsTracker.getInstance().logEvent( "game_saved" );
    }

    public boolean hasSavedGame() {
        return InstanceCache.getInstance("auto.sav").contains("auto.sav");
    }

    public void endGame() {
        // Reads the scenario from the current player's world, so a player must already have been
        // set by startScenario or loadGame.
        PlayerRecord player = TradeManager.getInstance().getPlayer();
        ScenarioType scenario = ScenarioType.fromId(player.getWorld().getScenarioId());
        if (scenario != null && scenario.isTutorial()) {
            TutorialManager.getInstance().advance();
        }
        gameRunning = false;
        clearSavedGame();
        // Uses GameActivity.instance as the context that launches the end screen.
        Intent intent = new Intent(GameActivity.instance, GameEndActivity.class);
        GameActivity.instance.startActivity(intent);
    }

    private void clearSavedGame() {
        InstanceCache.getInstance("auto.sav").editor().clear().apply();
    }

    public boolean isGameRunning() {
        return gameRunning;
    }

    public boolean finishScenario(Context context, ScenarioType scenario, int score, int turn) {
        AnalyticsTracker.getInstance().logEvent( "scenario_ended",
                "turn", turn,
                "score", score,
                "scenario", context.getString(scenario.getTitleRes())
        );

        // Tutorials and scenarios whose leaderboard resource is -1 are never submitted.
        if (!scenario.isTutorial() && scenario.getLeaderboardRes() != -1) {
            String leaderboardId = context.getString(scenario.getLeaderboardRes());
            GoogleGamesManager.getInstance().submitScore(context, leaderboardId, score);
        }

        // Only a strictly higher score is stored and persisted; with a best of 500, a score of 500
        // returns false and 501 returns true.
        if (score > getHighScore(scenario)) {
            highScores.put( scenario, score );
            saveHighScores(context);
            return true;
        }
        return false;
    }

    /**
     * Resubmits the stored best score above zero for every non-tutorial scenario that has a
     * leaderboard.
     */
    public void awardScenarioScores(Context context) {
        for (ScenarioType scenario: ScenarioType.values()) {
            if (!scenario.isTutorial() && scenario.getLeaderboardRes() != -1) {
                String leaderboardId = context.getString(scenario.getLeaderboardRes());
                int score = getHighScore(scenario);
                if (score > 0) {
                    GoogleGamesManager.getInstance().submitScore(context, leaderboardId, score);
                }
            }
        }
    }

    public int getHighScore(ScenarioType scenario) {
        return highScores.containsKey(scenario) ? highScores.get(scenario) : 0;
    }

    public ArrayList<ScenarioType> getUnlockedScenarios() {
        ArrayList<ScenarioType> unlockedScenarios = new ArrayList<>();

        for (ScenarioType scenario : ScenarioType.values() ) {
            if (scenario.isSelectable()) {
                unlockedScenarios.add(scenario);
            }
        }

        return unlockedScenarios;
    }

    private void loadHighScores(Context context) {
        highScores = new HashMap<>();
        com.a.a prefs = InstanceCache.getInstance(context.getPackageName());
        for (ScenarioType scenario : ScenarioType.values()) {
            // Keys are high_score_scn_ plus the scenario id, in a store named after the package;
            // zero or absent scores stay out of the map.
            int score = prefs.getInt("high_score_scn_" + scenario.getId(), 0);
            if (score > 0) {
                highScores.put(scenario, score);
            }
        }
    }

    private void saveHighScores(Context context) {
        com.a.a.a_2 editor = InstanceCache.getInstance(context.getPackageName()).editor();
        for (ScenarioType scenario : ScenarioType.values()) {
            Integer score = highScores.get(scenario);
            // Scenarios without a positive score have their key removed, so storage mirrors the
            // map exactly.
            if (score != null && score > 0) {
                editor.putInt("high_score_scn_" + scenario.getId(), score);
            } else {
                editor.remove("high_score_scn_" + scenario.getId());
            }
        }
        editor.apply();
    }
}
