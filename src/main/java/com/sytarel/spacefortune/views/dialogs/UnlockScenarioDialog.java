/*
 * Non-cancelable dialog offering to unlock a scenario through an ad or a purchase. showScenario
 * stores the scenario and sets up the buy button. The ad and buy listeners each dismiss first and
 * then pass that stored scenario on, so showScenario should run before either is tapped. Cancel
 * only dismisses.
 */
package com.sytarel.spacefortune.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.scenario.ScenarioType;

public class UnlockScenarioDialog extends Dialog {

    private ScenarioType scenario;

    public UnlockScenarioDialog(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_unlock_scenario);
        setCancelable(false);

        findViewById(R.id.dialog_unlock_cancel).setOnClickListener(v -> dismiss());
    }

    public void showScenario(final ScenarioType scenario) {
        this.scenario = scenario;

        Button buyButton = (Button) findViewById(R.id.dialog_unlock_buy);
        // The value from getProgressKey fills the buy label as the price; when it is null, the buy
        // option is hidden and the text switches to the ad-only message.
        String price = scenario.getProgressKey();
        if (price != null) {
            buyButton.setText(getContext().getString(R.string.unlock_dialog_button_buy, price));
        } else {
            buyButton.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.dialog_unlock_text)).setText(R.string.unlock_dialog_text_ad_only);
        }
    }

    public void setAdListener(UnlockListener listener) {
        findViewById(R.id.dialog_unlock_ads).setOnClickListener(v -> {
            dismiss();
            listener.onUnlock(scenario);
        });
    }

    public void setBuyListener(UnlockListener listener) {
        findViewById(R.id.dialog_unlock_buy).setOnClickListener(v -> {
            dismiss();
            listener.onUnlock(scenario);
        });
    }

    public interface UnlockListener {

        void onUnlock(ScenarioType scenarioType);
    }
}
