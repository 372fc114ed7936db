/*
 * Shows the scenarios from ScenarioManager in a grid and starts GameActivity for one of them:
 * directly, through a continue button that resumes the auto-save, or after an unlock dialog
 * offering a rewarded video ad or a purchase. The scenario being unlocked is held in
 * pendingScenario. The ad listener callbacks and a local purchase broadcast read it to decide
 * whether to refresh the grid and start the game. While an ad loads, a progress dialog is shown
 * and a runnable on the main-thread handler gives up after ten seconds unless a load or failure
 * callback cancels it first.
 */
package com.sytarel.spacefortune.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.entities.ScenarioManager;
import com.sytarel.spacefortune.helpers.AnalyticsTracker;
import com.sytarel.spacefortune.helpers.DialogHelper;
import com.sytarel.spacefortune.helpers.PremiumManager;
import com.sytarel.spacefortune.helpers.ViewUtils;
import com.sytarel.spacefortune.scenario.ScenarioType;
import com.sytarel.spacefortune.views.dialogs.UnlockScenarioDialog;

import java.util.ArrayList;

public class ScenarioSelectionActivity extends BaseActivity implements RewardedVideoAdListener
{
    private com.google.android.gms.ads.reward.RewardedVideoAd rewardedVideoAd;
    private ScenarioSelectionActivity.ScenarioAdapter adapter;
    /**
     * Scenario chosen for unlock by ad or purchase, or null when none is in progress; set by
     * watchAdToUnlock and buyScenario, cleared by onAdUnavailable, the purchase receiver and
     * onDestroy.
     */
    private ScenarioType pendingScenario;
    private Handler handler;
    private Runnable adTimeoutRunnable;
    private BroadcastReceiver purchaseReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scenario_selection);

        // Bound to the main looper so the timeout runnable can close dialogs and show a toast.
        this.handler = new Handler(Looper.getMainLooper());
        this.adTimeoutRunnable = () -> onAdUnavailable();

        GridView gridView = (GridView)findViewById(R.id.activity_scenario_selection_grid_view);
        this.adapter = new ScenarioSelectionActivity.ScenarioAdapter();
        gridView.setAdapter(this.adapter);
        // The item is read back from the adapter, so the clicked position maps to the same
        // ScenarioType that row drew.
        gridView.setOnItemClickListener((parent, view, position, id) -> onScenarioSelected((ScenarioType)parent.getAdapter().getItem(position)));

        findViewById(R.id.back_button).setOnClickListener(v -> finish());

        findViewById(R.id.activity_scenario_selection_continue_button).setOnClickListener(v -> continueGame());

        this.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        this.rewardedVideoAd.setRewardedVideoAdListener(this);
        // On any purchase change the grid is redrawn; if a purchase is pending and isUnlocked()
        // now returns false, success is logged and that scenario starts, then pendingScenario is
        // cleared so a later broadcast cannot start it again.
        this.purchaseReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context,
                                  Intent intent)
            {
                if (adapter != null)
                {
                    adapter.notifyDataSetChanged();
                }
                if (pendingScenario != null && !pendingScenario.isUnlocked())
                {
                    AnalyticsTracker.getInstance().logEvent("premium_pay_success", "scenario", getString(pendingScenario.getTitleRes()));
                    startGame(pendingScenario);
                    pendingScenario = null;
                }
            }
        };
        // Unregistered only in onDestroy, so broadcasts still arrive while the activity is paused
        // behind the purchase flow.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.purchaseReceiver, new IntentFilter("com.sytarel.spacefortune.purchase_changed"));
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        this.rewardedVideoAd.resume(this);

        // Rechecked on each resume so the button matches the saved-game state after returning from
        // GameActivity.
        updateContinueButton();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        this.rewardedVideoAd.pause(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Cancels a queued timeout so onAdUnavailable cannot run after the handler is nulled
        // below.
        this.handler.removeCallbacks(this.adTimeoutRunnable);
        this.handler = null;

        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.purchaseReceiver);
        this.rewardedVideoAd.destroy(this);
        this.rewardedVideoAd = null;
        this.pendingScenario = null;
        this.adapter = null;
    }

    /**
     * Sends the from_auto_save flag instead of a scenario id; reachable only while the button is
     * visible, which requires ScenarioManager to report a saved game.
     */
    protected void continueGame()
    {
        Intent gameIntent = new Intent(this, GameActivity.class);
        gameIntent.putExtra("from_auto_save", true);
        startActivity(gameIntent);
    }

    private void updateContinueButton()
    {
        findViewById(R.id.activity_scenario_selection_continue_button).setVisibility(
                ScenarioManager.getInstance().hasSavedGame() ? View.VISIBLE : View.GONE);
    }

    /**
     * Logs and opens the unlock dialog when isUnlocked() returns true; otherwise starts the game
     * straight away.
     */
    protected void onScenarioSelected(final ScenarioType scenarioType)
    {
        if (scenarioType.isUnlocked())
        {
            AnalyticsTracker.getInstance().logEvent("premium_scenario_selected", "scenario", getString(scenarioType.getTitleRes()));
            showUnlockDialog(scenarioType);
        }
        else
        {
            startGame(scenarioType);
        }
    }

    private void showUnlockDialog(ScenarioType scenario)
    {
        // Dialog id 1 is built in onCreateDialog, which turns scenario_id back into a
        // ScenarioType.
        DialogHelper.sendToActivity(1, ViewUtils.bundleOf("scenario_id", scenario.getId()), this);
    }

    private void startGame(final ScenarioType scenarioType)
    {
        Intent intent = new Intent(ScenarioSelectionActivity.this, GameActivity.class);
        intent.putExtra("scenario", scenarioType.getId());
        startActivity(intent);
    }

    /**
     * Shared by the timeout runnable and onRewardedVideoAdFailedToLoad; it cancels whichever
     * timeout is still queued and drops the pending unlock.
     */
    private void onAdUnavailable()
    {
        this.handler.removeCallbacks(this.adTimeoutRunnable);

        DialogHelper.hideProgress(this);

        this.pendingScenario = null;

        DialogHelper.showToast(this, R.string.unlock_ad_not_available);
    }

    private void requestRewardedAd()
    {
        this.rewardedVideoAd.loadAd(getString(R.string.admob_reward_video_unit_id), new AdRequest.Builder().build());
    }

    private void watchAdToUnlock(ScenarioType scenarioType)
    {
        AnalyticsTracker.getInstance().logEvent("premium_ad_selected", "scenario", getString(scenarioType.getTitleRes()));

        // Set before showing or loading, because onRewardedVideoAdLoaded only shows an ad while a
        // scenario is pending.
        this.pendingScenario = scenarioType;

        if (this.rewardedVideoAd.isLoaded())
        {
            this.rewardedVideoAd.show();
        }
        else
        {
            DialogHelper.showProgress(this, R.string.unlock_ad_wait);

            requestRewardedAd();

            // Give up if no ad has loaded after 10 seconds
            this.handler.postDelayed(this.adTimeoutRunnable, 10000);
        }
    }

    /**
     * The result is handled by the purchase_changed receiver, which finds this scenario through
     * pendingScenario.
     */
    private void buyScenario(final ScenarioType scenarioType)
    {
        AnalyticsTracker.getInstance().logEvent("premium_pay_selected", "scenario", getString(scenarioType.getTitleRes()));

        PremiumManager.getInstance().purchaseScenario(this, scenarioType);

        this.pendingScenario = scenarioType;
    }

    @Override
    public void onRewardedVideoAdLoaded()
    {
        Log.d("RewardVideo", "onRewardedVideoAdLoaded()");

        // Stops a late timeout from clearing pendingScenario after the ad has arrived.
        this.handler.removeCallbacks(this.adTimeoutRunnable);

        DialogHelper.hideProgress(this);

        // If a timeout or failure already cleared pendingScenario, the loaded ad stays cached and
        // the next watchAdToUnlock finds isLoaded() true.
        if (this.rewardedVideoAd.isLoaded() && this.pendingScenario != null)
        {
            this.rewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened()
    {
        Log.d("RewardVideo", "onRewardedVideoAdOpened()");

        AnalyticsTracker.getInstance().logEvent("premium_ad_started", "scenario", getString(this.pendingScenario.getTitleRes()));
    }

    @Override
    public void onRewardedVideoStarted()
    {
        Log.d("RewardVideo", "onRewardedVideoStarted()");
    }

    @Override
    public void onRewardedVideoAdClosed()
    {
        Log.d("RewardVideo", "onRewardedVideoAdClosed()");

        // The grid is redrawn to reflect any reward, and the game starts only if isUnlocked() now
        // returns false; pendingScenario stays set.
        if (this.pendingScenario != null)
        {
            this.adapter.notifyDataSetChanged();

            if (!this.pendingScenario.isUnlocked())
            {
                startGame(this.pendingScenario);
            }
        }
    }

    @Override
    public void onRewarded(com.google.android.gms.ads.reward.RewardItem reward)
    {
        Log.d("RewardVideo", "onRewarded()");

        if (this.pendingScenario != null)
        {
            AnalyticsTracker.getInstance().logEvent("premium_ad_rewarded", "scenario", getString(this.pendingScenario.getTitleRes()));

            // The reward goes through startCooldown; onRewardedVideoAdClosed then reads the
            // scenario's state to decide whether to start it.
            PremiumManager.getInstance().startCooldown(this.pendingScenario);
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication()
    {
        Log.d("RewardVideo", "onRewardedVideoAdLeftApplication()");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode)
    {
        Log.d("RewardVideo", "onRewardedVideoAdFailedToLoad()");

        onAdUnavailable();
    }

    @Override
    public void onRewardedVideoCompleted()
    {
        Log.d("RewardVideo", "onRewardedVideoCompleted()");
    }

    /**
     * Builds the unlock dialog for id 1 and wires its ad and buy choices to watchAdToUnlock and
     * buyScenario; any other id returns null.
     */
    @Override
    public Dialog onCreateDialog(int id,
                                 Bundle bundle)
    {
        Dialog d = null;
        switch (id)
        {
            case 1:
                UnlockScenarioDialog ud = new UnlockScenarioDialog(this);
                ud.showScenario(ScenarioType.fromId(bundle.getInt("scenario_id")));
                ud.setAdListener(this::watchAdToUnlock);
                ud.setBuyListener(this::buyScenario);
                d = ud;
                break;
        }
        return d;
    }

    /**
     * The list is fetched once in the constructor, so notifyDataSetChanged only rebinds rows,
     * re-reading high scores and isUnlocked() without refetching the list.
     */
    private class ScenarioAdapter extends BaseAdapter
    {
        private final ArrayList<ScenarioType> scenarios;

        public ScenarioAdapter()
        {
            this.scenarios = ScenarioManager.getInstance().getUnlockedScenarios();
        }

        @Override
        public int getCount()
        {
            return this.scenarios.size();
        }

        @Override
        public Object getItem(int position)
        {
            return this.scenarios.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The scenario id doubles as the row id.
            return this.scenarios.get(position).getId();
        }

        @Override
        public View getView(int position,
                            View convertView,
                            ViewGroup parent)
        {
            // Rows are recycled, so every branch below sets both the done image and the score text
            // rather than relying on inflated defaults.
            if (convertView == null)
            {
                LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.view_scenario_grid_item, parent, false);
            }

            ScenarioType scenarioType = this.scenarios.get(position);

            int highScore = ScenarioManager.getInstance().getHighScore(scenarioType);
            // A positive score shows the done image for tutorials and the formatted score
            // otherwise, e.g. 1200 passed into scenario_selection_high_score; zero or less hides
            // both.
            if (highScore > 0)
            {
                if (scenarioType.isTutorial())
                {
                    convertView.findViewById(R.id.view_scenario_grid_item_done_image).setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.view_scenario_grid_item_high_score_text).setVisibility(View.GONE);
                }
                else
                {
                    convertView.findViewById(R.id.view_scenario_grid_item_high_score_text).setVisibility(View.VISIBLE);
                    ((TextView)convertView.findViewById(R.id.view_scenario_grid_item_high_score_text)).setText(
                            String.format(ScenarioSelectionActivity.this.getText(R.string.scenario_selection_high_score).toString(), highScore));
                    convertView.findViewById(R.id.view_scenario_grid_item_done_image).setVisibility(View.GONE);
                }
            }
            else
            {
                convertView.findViewById(R.id.view_scenario_grid_item_high_score_text).setVisibility(View.GONE);
                convertView.findViewById(R.id.view_scenario_grid_item_done_image).setVisibility(View.GONE);
            }
            ((TextView)convertView.findViewById(R.id.view_scenario_grid_item_text)).setText(scenarioType.getTitleRes());

            // Cover and premium icon are both visible when isUnlocked() returns true and both gone
            // otherwise.
            boolean isPurchased = scenarioType.isUnlocked();
            convertView.findViewById(R.id.view_scenario_grid_item_unlock_cover).setVisibility(isPurchased ? View.VISIBLE : View.GONE);
            convertView.findViewById(R.id.view_scenario_grid_item_premium_icon).setVisibility(isPurchased ? View.VISIBLE : View.GONE);

            return convertView;
        }
    }
}
