/*
 * Runs the in-game screen. onCreate either loads the auto-save or starts the scenario named in the
 * intent, then registers as a TradeManager listener and opens the comlink fragment. A radio-button
 * nav panel and the FragmentHost methods keep the shown fragment and the checked button in step:
 * every switch builds a new fragment, while per-type state Bundles persist in fragmentStates. Each
 * call to run() refreshes the HUD (balance, cycle and turn, next-turn button) and the news badge.
 * Dialog requests go to the current fragment first and fall back to the exit and message dialogs
 * here, and the game is saved on every pause while it runs.
 */
package com.sytarel.spacefortune.activities;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sytarel.fragments.FragmentHost;
import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.controllers.fragments.ComlinkFragment;
import com.sytarel.spacefortune.controllers.fragments.MapFragment;
import com.sytarel.spacefortune.controllers.fragments.PlanetDetailFragment;
import com.sytarel.spacefortune.controllers.fragments.SFFragment;
import com.sytarel.spacefortune.controllers.fragments.SettingsFragment;
import com.sytarel.spacefortune.controllers.fragments.ShipFragment;
import com.sytarel.spacefortune.controllers.fragments.TradeFragment;
import com.sytarel.spacefortune.entities.Callback;
import com.sytarel.spacefortune.entities.DataStoreProvider;
import com.sytarel.spacefortune.entities.ModelProvider;
import com.sytarel.spacefortune.entities.PriceFormatter;
import com.sytarel.spacefortune.entities.ScenarioManager;
import com.sytarel.spacefortune.entities.TradeManager;
import com.sytarel.spacefortune.helpers.AnalyticsTracker;
import com.sytarel.spacefortune.helpers.DialogHelper;
import com.sytarel.spacefortune.helpers.tutorial.TutorialManager;
import com.sytarel.spacefortune.scenario.ScenarioType;
import com.sytarel.spacefortune.views.dialogs.SimpleChoiceDialog;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.HashMap;

public class GameActivity extends BaseActivity implements FragmentHost, Callback {
    //Attributes
    public static GameActivity instance;
    /**
     * The fragment most recently handed to a transaction by showFragment; because commit is
     * asynchronous, it can be ahead of what is actually on screen.
     */
    private SFFragment currentFragment;
    /**
     * One Bundle per fragment type, created empty the first time that type is shown.
     * getFragmentState hands out the same Bundle to every instance of that type.
     */
    private HashMap<SFFragment.FragmentType, Bundle> fragmentStates;

    /**
     * Number of EventFeedback records when the player last looked at the news; the badge shows how
     * many records exist beyond this.
     */
    private int lastEventCount;
    /**
     * Starts at 0, so the first HUD update with a nonzero balance already plays a balance
     * animation.
     */
    private int lastBalance;
    /**
     * Starts at 0, so a game loaded at time 20 or later animates the turn label on its first HUD
     * update.
     */
    private int lastCycle;

    /**
     * Maps the five nav-panel fragment types to their radio buttons. SETTINGS has no entry, which
     * makes onFragmentShown clear the panel's check.
     */
    private HashMap<SFFragment.FragmentType, RadioButton> navButtons;

    //Methods
    //Activity overrides
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game);
        instance = this;

        navButtons = new HashMap<>();
        navButtons.put(SFFragment.FragmentType.MAP, (RadioButton) findViewById(R.id.activty_game_navipanel_map));
        navButtons.put(SFFragment.FragmentType.PLANET_DETAIL, (RadioButton) findViewById(R.id.activty_game_navipanel_planet));
        navButtons.put(SFFragment.FragmentType.TRADE, (RadioButton) findViewById(R.id.activty_game_navipanel_trade));
        navButtons.put(SFFragment.FragmentType.SHIP, (RadioButton) findViewById(R.id.activty_game_navipanel_ship));
        navButtons.put(SFFragment.FragmentType.COMLINK, (RadioButton) findViewById(R.id.activty_game_navipanel_comlink));

        ((RadioGroup)findViewById(R.id.activty_game_navipanel)).setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every change of the checked button lands here, including the setChecked calls
                // from onFragmentShown. syncNavigation only navigates when the checked type
                // differs from currentFragment, so those calls do not start a second transition.
                syncNavigation();
            }
        });

        ((Button) findViewById(R.id.activty_game_next_turn_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // updateHud shows this button only once the goal is met in a non-tutorial
                // scenario, and it then reads "end game"; a tap before that does nothing.
                if (ModelProvider.getTradeManager().isGoalMet()) {
                    ScenarioManager.getInstance().endGame();
                }
            }
        });

        // MainActivity's continue button sets from_auto_save. Otherwise the scenario id comes from
        // the intent, with -1 when it is absent, and a null type starts nothing and shows no
        // intro.
        if (getIntent().getBooleanExtra("from_auto_save", false)) {
            ScenarioManager.getInstance().loadGame();
        } else {
            ScenarioType scenarioType = ScenarioType.fromId(getIntent().getIntExtra("scenario", -1));
            if (scenarioType != null) {
                ScenarioManager.getInstance().startScenario(this, scenarioType);
                DialogHelper.showMessageDialog(scenarioType.getTitleRes(), scenarioType.getIntroRes());
                if (scenarioType.isTutorial()) {
                    TutorialManager.getInstance().start(this, scenarioType);
                }
            }
        }

        // The baseline is taken after loading or starting, so events that already exist do not
        // count as new on the badge.
        lastEventCount = DataStoreProvider.getDataStore().queryAll("EventFeedback").size();

        // Registration makes run() the callback through which trade changes refresh the HUD and
        // the badge; onDestroy undoes it.
        ModelProvider.getTradeManager().addListener(this);

        updateHud();

        // The map must exist before the initial showFragment below, which adds the first state
        // Bundle.
        fragmentStates = new HashMap<>();

        //Initial navigation
        showFragment(SFFragment.FragmentType.COMLINK, null, false);
    }

    /**
     * Callback entry point, invoked through the TradeManager listener registered in onCreate.
     */
    @Override
    public void run() {
        updateHud();
        updateEventBadge();
    }

    /**
     * Moves the baseline up to the current count, which hides the badge. For example, with 7
     * records and a baseline of 4 the badge reads 3; after this call the baseline is 7 and the
     * badge is hidden.
     */
    public void onNewsSeen() {
        lastEventCount = DataStoreProvider.getDataStore().queryAll("EventFeedback").size();
        updateEventBadge();
    }

    /**
     * Badge count is current minus baseline. While unseen events remain, every call also pops a
     * tooltip over the comlink button that closes on any touch or after 3000 ms.
     */
    private void updateEventBadge() {
        int currentEventCount = DataStoreProvider.getDataStore().queryAll("EventFeedback").size();
        if (currentEventCount > lastEventCount) {
            findViewById(R.id.activity_game_navipanel_events_badge).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.activity_game_navipanel_events_badge)).setText(String.valueOf(currentEventCount - lastEventCount));

            //Show an initial tooltip to keep the player informed
            Tooltip.make(this,
                    new Tooltip.Builder()
                            .anchor(findViewById(R.id.activty_game_navipanel_comlink), Tooltip.Gravity.TOP)
                            .text(getResources(), R.string.comlink_news_tip)
                            .closePolicy(Tooltip.ClosePolicy.TOUCH_ANYWHERE_CONSUME, 3000L)
                            .withStyleId(R.style.sf_tooltip)
                            .build()).show();

        } else {
            // INVISIBLE keeps the badge's space in the layout, so the nav panel does not shift
            // when it reappears.
            findViewById(R.id.activity_game_navipanel_events_badge).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing while no game is running, so run() callbacks after the game ends leave the HUD
     * as it was.
     */
    private void updateHud() {
        if (!ScenarioManager.getInstance().isGameRunning()) {
            return;
        }

        TradeManager tradeManager = ModelProvider.getTradeManager();
        int newBalance = tradeManager.getPlayer().getBalance();
        TextView balanceText = (TextView)findViewById(R.id.activty_game_balance_label);
        balanceText.setText(String.format(getString(R.string.balance_format), newBalance));
        // The direction picks the animation; for example, a balance going from 500 to 450 plays
        // the "down" animation. The label text itself is updated on every call.
        if (newBalance != lastBalance) {
            animateBalanceChange(newBalance > lastBalance, balanceText);
            lastBalance = newBalance;
        }

        int time = tradeManager.getPlayer().getWorld().getTime();
        // A cycle spans 20 time units. For example, time 45 gives cycle 2. The label animation only
        // fires when time crosses a multiple of 20, while the label shows the cycle and the turn.
        int newCycle = time / 20;
        TextView turnText = (TextView)findViewById(R.id.activty_game_turn_label);
        turnText.setText(String.format(
                getString(R.string.turn_format),
                PriceFormatter.getCycle(time),
                PriceFormatter.getTurnInCycle(time)));

        if (newCycle != lastCycle) {
            // A new cycle always uses the "up" animation.
            animateBalanceChange(true, turnText);
            lastCycle = newCycle;
        }

        Button nextTurnButton = ((Button) findViewById(R.id.activty_game_next_turn_button));
        // The button's look is set on each update in both branches, so a goal that is met and then
        // lost returns it to the hidden "next turn" state.
        if (tradeManager.isGoalMet()) {
            // A tutorial ends as soon as its goal is met, so updateHud itself calls endGame here.
            if (ScenarioType.fromId(tradeManager.getPlayer().getWorld().getScenarioId()).isTutorial()) {
                //Since with the tutorial the player is guided towards their goal
                //we just end the tutorial as soon as the goal is reached
                DialogHelper.showToast(this, R.string.scenario_tutorial_congratulations);
                ScenarioManager.getInstance().endGame();
            } else {
                nextTurnButton.setText(getText(R.string.end_game));
                nextTurnButton.setTypeface(nextTurnButton.getTypeface(), Typeface.BOLD);
                nextTurnButton.setTextColor(getResources().getColor(R.color.color_palette_0));
                nextTurnButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Resetting typeface, colour and visibility here keeps the button hidden and plain
            // until the goal is met.
            nextTurnButton.setText(getText(R.string.next_turn));
            nextTurnButton.setTypeface(nextTurnButton.getTypeface(), Typeface.NORMAL);
            nextTurnButton.setTextColor(getResources().getColor(R.color.color_palette_1));
            nextTurnButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Also used for the turn label, so the view must be a TextView for the casts below. Only the
     * "up" case changes colour: palette 0 while the animation plays, then back to palette 1. The
     * "down" case leaves the colour as it is.
     */
    private void animateBalanceChange(boolean positive, final View view) {
        Animation changeAnimation = AnimationUtils.loadAnimation(this, positive ? R.anim.animation_balance_up : R.anim.animation_balance_down);
        changeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (positive) {
                    ((TextView) view).setTextColor(ContextCompat.getColor(GameActivity.this, R.color.color_palette_0));
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (positive) {
                    ((TextView) view).setTextColor(ContextCompat.getColor(GameActivity.this, R.color.color_palette_1));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(changeAnimation);
    }

    @Override
    protected void onPause() {
        // Saving on each pause keeps the auto-save that MainActivity's continue button loads up to
        // date with the last state shown.
        super.onPause();

        if (ScenarioManager.getInstance().isGameRunning()) {
            ScenarioManager.getInstance().saveGame();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        instance = null;
        // The trade manager outlives this screen, so neither it nor its tutorial stays a listener.
        ModelProvider.getTradeManager().removeListener(this);
        TutorialManager.getInstance().stop();
    }

    /**
     * Replaces whatever is in the fragment container; only callers that pass true make Back return
     * to the previous fragment.
     */
    private void showFragment(SFFragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(R.id.activity_game_fragment_container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * Depends on currentFragment being set, which the initial showFragment in onCreate does before
     * the panel can be used.
     */
    private void syncNavigation() {
        for (SFFragment.FragmentType ft : navButtons.keySet()) {
            if (navButtons.get(ft).isChecked() && currentFragment.getFragmentType() != ft) {
                showFragment(ft, getFragmentArgs(ft), false);
            }
        }
    }

    /**
     * MAP opens without arguments. Every other tab reuses the current fragment's arguments
     * (possibly null), so whatever that fragment was opened with carries over to the new tab.
     */
    private Bundle getFragmentArgs(SFFragment.FragmentType fragmentType) {
        switch (fragmentType) {
            case MAP:
                return null;

            default:
                return getFragment().getArguments();
        }
    }

    //FragmentHost implementation
    @Override
    public void showFragment(SFFragment.FragmentType fragmentType, Bundle args, boolean addToBackStack) {
        // Each navigation creates a fresh fragment instance. Anything it must keep between visits
        // belongs in the shared Bundle from getFragmentState, which is created here before the
        // fragment is shown.
        SFFragment newFragment = null;

        switch (fragmentType) {
            case COMLINK:
                newFragment = new ComlinkFragment();
                break;
            case MAP:
                newFragment = new MapFragment();
                break;
            case TRADE:
                newFragment = new TradeFragment();
                break;
            case SHIP:
                newFragment = new ShipFragment();
                break;
            case SETTINGS:
                newFragment = new SettingsFragment();
                break;
            case PLANET_DETAIL:
                newFragment = new PlanetDetailFragment();
                break;
            default:
                break;
        }

        if (!fragmentStates.containsKey(fragmentType)) {
            fragmentStates.put(fragmentType, new Bundle());
        }

        // Null arguments are simply not set, so the fragment falls back to its own defaults.
        if (args != null) {
            newFragment.setArguments(args);
        }

        showFragment(newFragment, addToBackStack);
        // Updated after the transaction is queued; syncNavigation and getFragmentArgs read this
        // value rather than the fragment manager.
        currentFragment = newFragment;
    }

    @Override
    public void onFragmentShown(SFFragment fragment) {
        // Checking the button fires the panel listener, and syncNavigation then finds the type
        // already current and does nothing. The isChecked guard skips the call when the button is
        // already checked.
        if (navButtons.containsKey(fragment.getFragmentType())) {
            RadioButton button = navButtons.get(fragment.getFragmentType());
            if (!button.isChecked()) {
                button.setChecked(true);
            }
        } else {
            ((RadioGroup) findViewById(R.id.activty_game_navipanel)).clearCheck();
        }
    }

    @Override
    public SFFragment getFragment() {
        return currentFragment;
    }

    @Override
    public Bundle getFragmentState(SFFragment fragment) {
        return fragmentStates.get(fragment.getFragmentType());
    }

    // Modal
    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        // The current fragment gets the first chance to build the dialog; only a null result falls
        // through to the activity's own ids.
        Dialog dialog = null;

        if (currentFragment != null) {
            dialog = currentFragment.createDialog(id, args);
        }

        if (dialog == null) {
            switch (id) {
                // Id 3 is the exit confirmation. Yes logs the scenario title under "scenario_left"
                // and finishes the activity, which triggers onPause saving.
                case 3:
                    dialog = new SimpleChoiceDialog(this);
                    ((SimpleChoiceDialog) dialog).setYesListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ScenarioType type = ScenarioType.fromId(
                                    ModelProvider.getTradeManager().getPlayer().getWorld().getScenarioId());
                            AnalyticsTracker.getInstance().logEvent("scenario_left", "scenario", getString(type.getTitleRes()));

                            GameActivity.this.finish();
                        }
                    });
                    ((SimpleChoiceDialog) dialog).setContent(
                            getString(R.string.game_exit_confirm_title),
                            getString(R.string.game_exit_confirm_message),
                            getString(R.string.game_exit_confirm_yes),
                            getString(R.string.game_exit_confirm_no));
                    break;

                // Id 4 is a plain message whose title and message come from args, with only a yes
                // label; null args leave the dialog without content.
                case 4:
                    dialog = new SimpleChoiceDialog(this);
                    if (args != null) {
                        ((SimpleChoiceDialog) dialog).setContent(
                                args.getString("title"),
                                args.getString("message"),
                                getString(R.string.dialog_simple_choice_yes),
                                null);
                    }
                    break;

                default:
                    break;
            }
        }

        // Any other id that no fragment handles yields null.
        return dialog;
    }

    @Override
    public void onBackPressed() {
        // The fragment can consume Back. Otherwise the exit confirmation opens through the legacy
        // showDialog, which ends in onCreateDialog with id 3.
        if (!((currentFragment != null) && currentFragment.onBackPressed())) {
            showDialog(3);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
