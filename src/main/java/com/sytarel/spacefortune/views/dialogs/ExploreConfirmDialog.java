/*
 * Non-cancelable dialog that shows the stocks an exploration option requires and asks the player
 * to confirm. showOption stores the option and fills three fixed slots. The explore button hands
 * that stored option to the listener and dismisses; cancel only dismisses, with no callback. The
 * listener must be set before explore is pressed, because a missing one throws
 * IllegalStateException and the dialog stays open.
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
import com.sytarel.spacefortune.model.records.ExplorationRecord;
import com.sytarel.spacefortune.model.records.ExplorationStockRecord;

import java.util.List;

public class ExploreConfirmDialog extends Dialog {

    private ExploreConfirmListener listener;
    /**
     * Null until showOption runs; this is the value the explore button reports.
     */
    private ExplorationRecord option;

    public ExploreConfirmDialog(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_explore_confirm);

        ((Button) findViewById(R.id.dialog_explore_confirm_explore_button))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener == null) throw new IllegalStateException("Result listener is null");
                        listener.onExploreConfirmed(option);
                        ExploreConfirmDialog.this.dismiss();
                    }
                });

        ((Button) findViewById(R.id.dialog_explore_confirm_cancel_button))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExploreConfirmDialog.this.dismiss();
                    }
                });
    }

    public void setListener(ExploreConfirmListener listener) {
        this.listener = listener;
    }

    public void showOption(ExplorationRecord option) {
        this.option = option;

        View[] requiredViews = {findViewById(R.id.view_explore_confirm_required_1),
                findViewById(R.id.view_explore_confirm_required_2),
                findViewById(R.id.view_explore_confirm_required_3)};

        List<ExplorationStockRecord> requiredStocks = option.getRequiredStocks();
        int totalRequired = requiredStocks.size();
        // Only three slots exist, so requirements past the third are not displayed; with two
        // requirements, slots one and two show and the third is hidden.
        for (int i = 0; i < requiredViews.length; i++) {
            if (i < totalRequired) {
                requiredViews[i].setVisibility(View.VISIBLE);
                ((ImageView) requiredViews[i].findViewById(R.id.view_explore_stock_required_image))
                        .setImageResource(ResourceMapper.getStockIcon(requiredStocks.get(i).getStock()));
                ((TextView) requiredViews[i].findViewById(R.id.view_explore_stock_required_amount))
                        .setText(String.valueOf(requiredStocks.get(i).getAmount()));
            } else {
                // Hiding unused slots matters when the dialog is reused, since a previous option
                // may have filled them.
                requiredViews[i].setVisibility(View.GONE);
            }
        }
    }
}
