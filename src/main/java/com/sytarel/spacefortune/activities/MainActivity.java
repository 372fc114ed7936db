/*
 * Main menu: routes to scenario selection, the about screen, leaderboards and sign-in, or
 * continues the auto-saved game by starting GameActivity with from_auto_save. Button states follow
 * the sign-in status and whether a saved game exists, and are refreshed on each resume and after
 * every activity result. PremiumManager is connected in onCreate and disconnected in onDestroy.
 */
package com.sytarel.spacefortune.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.entities.ScenarioManager;
import com.sytarel.spacefortune.helpers.GoogleGamesManager;
import com.sytarel.spacefortune.helpers.PremiumManager;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        findViewById(R.id.new_game_button).setOnClickListener(view ->
                startActivity(new Intent(MainActivity.this, ScenarioSelectionActivity.class)));

        findViewById(R.id.continue_game_button).setOnClickListener(view -> continueGame());

        findViewById(R.id.about_button).setOnClickListener(view ->
                startActivity(new Intent(MainActivity.this, AboutActivity.class)));

        findViewById(R.id.leaderboards_button).setOnClickListener(view ->
                GoogleGamesManager.getInstance().showLeaderboards(MainActivity.this));

        findViewById(R.id.sign_in_button).setOnClickListener(view ->
                GoogleGamesManager.getInstance().signIn(MainActivity.this));

        // Paired with disconnect in onDestroy, so the connection lasts as long as this menu.
        PremiumManager.getInstance().connect(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        updateButtons();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        PremiumManager.getInstance().disconnect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The sign-in result is passed on before updateButtons, so the leaderboard and sign-in
        // views reflect it.
        GoogleGamesManager.getInstance().onSignInResult(this, requestCode, resultCode, data);
        updateButtons();
    }

    /**
     * Leaderboards need a signed-in player, and continue needs an existing save. INVISIBLE keeps
     * the sign-in views' space so the menu layout does not shift.
     */
    private void updateButtons() {
        boolean signedIn = GoogleGamesManager.getInstance().isSignedIn();

        findViewById(R.id.leaderboards_button).setEnabled(signedIn);
        findViewById(R.id.sign_in_button).setVisibility(signedIn ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.sign_in_comment_label).setVisibility(signedIn ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.continue_game_button).setEnabled(ScenarioManager.getInstance().hasSavedGame());
    }

    /**
     * GameActivity reads from_auto_save in onCreate to load the saved game instead of starting a
     * scenario.
     */
    protected void continueGame() {
        Intent gameIntent = new Intent(this, GameActivity.class);
        gameIntent.putExtra("from_auto_save", true);
        startActivity(gameIntent);
    }
}
