/*
 * Non-cancelable dialog that lets the player take one of up to two exploration rewards.
 * showRewards fills two fixed slots, each paired with a take button bound through a
 * RewardClickListener to its own record. Tapping a button passes that record to the listener and
 * dismisses, which is the only way the dialog closes. With an empty list, both slots and both
 * buttons are hidden.
 */
package com.sytarel.spacefortune.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.helpers.ResourceMapper;
import com.sytarel.spacefortune.model.records.StockLoadRecord;

import java.util.List;

public class ExploreRewardDialog extends Dialog {

    private RewardListener listener;

    public ExploreRewardDialog(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_explore_reward);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setListener(RewardListener listener) {
        this.listener = listener;
    }

    public void showRewards(List<StockLoadRecord> records) {
        View[] rewardViews = {findViewById(R.id.dialog_choose_explore_reward_1),
                findViewById(R.id.dialog_choose_explore_reward_2)};

        Button[] takeButtons = {(Button) findViewById(R.id.dialog_choose_explore_reward_take_1_button),
                (Button) findViewById(R.id.dialog_choose_explore_reward_take_2_button)};

        final int totalItems = records.size();
        // Records beyond the second are ignored, since there are only two slots.
        for (int i = 0; i < rewardViews.length; i++) {
            if (i < totalItems) {
                rewardViews[i].setVisibility(View.VISIBLE);
                takeButtons[i].setVisibility(View.VISIBLE);
                ((ImageView) rewardViews[i].findViewById(R.id.view_explore_stock_required_image))
                        .setImageResource(ResourceMapper.getStockIcon(records.get(i).getStock()));
                ((TextView) rewardViews[i].findViewById(R.id.view_explore_stock_required_amount))
                        .setText(String.valueOf(records.get(i).getAmount()));
                // A lone reward gets a plain ok label; with two rewards, each button shows its
                // stock's name so the choice is made by name.
                if (totalItems <= 1) {
                    takeButtons[i].setText(R.string.planet_detail_explore_ok);
                } else {
                    takeButtons[i].setText(ResourceMapper.getStockNameRes(records.get(i).getStock()));
                }
                // A fresh listener on each call replaces the one from any earlier showRewards,
                // keeping each button matched to its record.
                takeButtons[i].setOnClickListener(new RewardClickListener(records.get(i)));
            } else {
                rewardViews[i].setVisibility(View.GONE);
                takeButtons[i].setVisibility(View.GONE);
            }
        }

        // The header uses the same at-most-one test, so an empty list also gets the
        // only-one-reward header.
        if (totalItems <= 1) {
            ((TextView) findViewById(R.id.dialog_choose_explore_reward_header_label))
                    .setText(R.string.planet_detail_explore_only_one_reward_header);
        } else {
            ((TextView) findViewById(R.id.dialog_choose_explore_reward_header_label))
                    .setText(R.string.planet_detail_explore_choose_reward_header);
        }
    }

    /**
     * Declared as an inner class, not static, so it can reach the dialog's listener and dismiss
     * the dialog.
     */
    private class RewardClickListener implements View.OnClickListener {

        private final StockLoadRecord reward;

        public RewardClickListener(StockLoadRecord reward) {
            this.reward = reward;
        }

        @Override
        public void onClick(View v) {
            // Throwing before dismiss leaves the dialog open when no listener was set.
            if (listener == null) throw new IllegalStateException("Result listener is null");
            listener.onRewardChosen(reward);
            ExploreRewardDialog.this.dismiss();
        }
    }
}
