/*
 * Computes and shows the final score when a game ends. Each remaining turn earns 50 points, with
 * at least one turn counted. That is added to the player's cash, the sell value of owned buildings
 * and ship modules, and 1 per unit of stock. The score is passed to ScenarioManager.finishScenario
 * once per screen, and the result controls the high-score label and the sign-in prompt. A tutorial
 * run goes straight back to scenario selection, as do the close button and Back.
 */
package com.sytarel.spacefortune.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.entities.DataStoreProvider;
import com.sytarel.spacefortune.entities.MathUtils;
import com.sytarel.spacefortune.entities.ModelProvider;
import com.sytarel.spacefortune.entities.ScenarioManager;
import com.sytarel.spacefortune.entities.TradeManager;
import com.sytarel.spacefortune.helpers.GoogleGamesManager;
import com.sytarel.spacefortune.model.records.BuildingLoadRecord;
import com.sytarel.spacefortune.model.records.BuildingOfferRecord;
import com.sytarel.spacefortune.model.records.ModuleLoadRecord;
import com.sytarel.spacefortune.model.records.WorldRecord;
import com.sytarel.spacefortune.scenario.ScenarioType;

import java.util.ArrayList;

public class GameEndActivity extends BaseActivity {
    /**
     * Comes from finishScenario or from saved state; updateSignInViews reads it on each resume and
     * after each sign-in result.
     */
    private boolean newHighScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_end);

        findViewById(R.id.activity_game_end_close_button).setOnClickListener(
                view -> GameEndActivity.this.returnToScenarioSelection());
        findViewById(R.id.sign_in_button).setOnClickListener(
                view -> GoogleGamesManager.getInstance().signIn(GameEndActivity.this));

        TradeManager tradeManager = ModelProvider.getTradeManager();

        WorldRecord world = tradeManager.getPlayer().getWorld();
        int turns = world.getTime();
        int turnLimit = world.getTurnLimit();
        // For example, a limit of 100 at time 70 leaves 30 turns, or 1500 points; at or past the
        // limit it is 1 turn, 50 points.
        int remainingTurns = Math.max(1, turnLimit - turns);
        int remainingPoints = remainingTurns * 50;

        int balanceValue = tradeManager.getPlayer().getBalance();

        int buildingsValue = 0;
        // The records are assumed to be BuildingOfferRecord.
        ArrayList<BuildingOfferRecord> buildings =
                DataStoreProvider.getDataStore().queryAll("BuildingOffer");

        // Only the load held by this player's id counts, at amount times sell value; offers with
        // no such load add nothing.
        for (BuildingOfferRecord buildingOffer : buildings) {
            BuildingLoadRecord buildingLoad = buildingOffer.findBuildingLoadForPlayer(tradeManager.getPlayer().getId());

            if (buildingLoad != null) {
                buildingsValue += buildingLoad.getAmount() * MathUtils.buildingSellValue(buildingOffer);
            }
        }

        int modulesValue = 0;
        // The cast relies on getModules returning an ArrayList at runtime.
        ArrayList<ModuleLoadRecord> modules = (ArrayList<ModuleLoadRecord>) tradeManager.getModules(tradeManager.getPlayer().getShip());
        for (ModuleLoadRecord moduleLoad : modules) {
            modulesValue += moduleLoad.getAmount() * MathUtils.moduleSellValue(moduleLoad.getModule());
        }

        // Each unit of stock counts as 1 towards the total value.
        int stockValue = tradeManager.getTotalStock(tradeManager.getPlayer()) * 1;

        int totalValue = balanceValue + buildingsValue + modulesValue + stockValue;
        // For example, 1500 remaining-turn points plus a total value of 12000 gives a score of
        // 13500.
        int score = remainingPoints + totalValue;

        ScenarioType type = ScenarioType.fromId(world.getScenarioId());
        // Recorded before the tutorial check, so tutorial runs are passed to finishScenario too.
        // The result decides whether the high-score and sign-in views appear. A screen recreated
        // after a configuration change keeps the result instead of recording the score again.
        newHighScore = savedInstanceState != null ? savedInstanceState.getBoolean("newHighScore")
                : ScenarioManager.getInstance().finishScenario(this, type, score, turns);

        ((TextView)findViewById(R.id.activity_game_end_time_section_points_label)).setText(String.format("%,d", remainingPoints));
        ((TextView)findViewById(R.id.activity_game_end_time_label)).setText(String.valueOf(turns));

        ((TextView)findViewById(R.id.activity_game_end_value_section_points_label)).setText(String.format("%,d", totalValue));
        ((TextView)findViewById(R.id.activity_game_end_cash_value_label)).setText(String.format(getString(R.string.balance_format), balanceValue));
        ((TextView)findViewById(R.id.activity_game_end_buildings_value_label)).setText(String.format(getString(R.string.balance_format), buildingsValue));
        ((TextView)findViewById(R.id.activity_game_end_modules_value_label)).setText(String.format(getString(R.string.balance_format), modulesValue));
        ((TextView)findViewById(R.id.activity_game_end_stock_value_label)).setText(String.format(getString(R.string.balance_format), stockValue));
        ((TextView)findViewById(R.id.activity_game_end_total_value_label)).setText(String.format("%,d", score));

        // The labels are still filled, but a tutorial leaves right away after its score is
        // recorded.
        if ((type != null) && type.isTutorial()) {
            returnToScenarioSelection();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        updateSignInViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreate so a recreated screen does not record the score a second time.
        outState.putBoolean("newHighScore", newHighScore);
    }

    @Override
    public void onBackPressed() {
        returnToScenarioSelection();
    }

    /**
     * CLEAR_TOP removes the activities above an existing ScenarioSelectionActivity, this one
     * included, when one is on the task stack.
     */
    private void returnToScenarioSelection() {
        final Intent intent = new Intent(this, ScenarioSelectionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The manager processes the sign-in result first, so updateSignInViews then sees the new
        // state.
        GoogleGamesManager.getInstance().onSignInResult(this, requestCode, resultCode, data);
        updateSignInViews();
    }

    private void updateSignInViews() {
        // Without a new high score, the label and both sign-in views stay hidden whatever the
        // sign-in state is.
        if (newHighScore) {
            findViewById(R.id.activity_game_end_new_high_score_label).setVisibility(View.VISIBLE);

            boolean signedIn = GoogleGamesManager.getInstance().isSignedIn();

            findViewById(R.id.sign_in_button).setVisibility(!signedIn ? View.VISIBLE : View.GONE);
            findViewById(R.id.sign_in_comment_label).setVisibility(signedIn ? View.GONE : View.VISIBLE);

        } else {
            findViewById(R.id.activity_game_end_new_high_score_label).setVisibility(View.GONE);
            findViewById(R.id.sign_in_button).setVisibility(View.GONE);
            findViewById(R.id.sign_in_comment_label).setVisibility(View.GONE);
        }
    }
}
