/*
 * Non-cancelable dialog for choosing an integer amount between minAmount and maxAmount, by typing
 * or with the plus, minus and max buttons. The text field holds the only copy of the amount:
 * getAmount parses it on each call. Every change runs refreshState, which redraws the
 * balance-change labels from the gain, neutral and loss per-unit values relative to currentAmount,
 * and enables confirm only for a non-zero amount. Confirm passes the amount to the listener once,
 * negated in negative mode; confirm and cancel both clear the listener.
 */
package com.sytarel.spacefortune.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.entities.PriceFormatter;

public class AmountDialog extends Dialog {

	/**
	 * Cleared on confirm and on cancel, so a listener hears at most one result.
	 */
	protected AmountListener listener;
	/**
	 * Both start at 0, which clamps every amount to 0 until the setters run.
	 */
	protected int maxAmount, minAmount;
	protected int gainValue, neutralValue, lossValue;
	/**
	 * Baseline that the chosen amount is compared with, both to pick a multiplier and to compute
	 * the change.
	 */
	protected int currentAmount;
	private boolean negative;

	public AmountDialog(Context context) {
		super(context);
		initViews();
	}

	public void setListener(AmountListener listener) {
		this.listener = listener;
	}

	private void initViews() {
		// Configure dialog window
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_amount);

		// Setup amount EditText
		EditText amountField = (EditText) findViewById(R.id.dialog_amount_amount_edit_text);
		amountField.setSelection(amountField.getText().length());
		amountField.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					// Text that fails to parse (non-digits, or beyond int range) loses its last
					// character. Empty text also fails and deletes nothing; it reads as 0, which
					// refreshState does not let be confirmed.
					int value = Integer.parseInt(s.toString());
					// Replacing the text re-enters this watcher with the clamped value, which then
					// passes both checks and refreshes; for example, with max 10 a typed 25 leaves
					// 10.
					if (value > maxAmount) {
						s.replace(0, s.length(), Integer.toString(maxAmount));
					}
					if (value < minAmount) {
						s.replace(0, s.length(), Integer.toString(minAmount));
					}
					refreshState();
				} catch (Exception e) {
					if (s.length() > 0) s.delete(s.length() - 1, s.length());
					else refreshState();
				}
			}
		});

		// Setup buttons
		findViewById(R.id.dialog_amount_plus_button).setOnClickListener(v -> setAmount(getAmount() + 1));
		// On an empty field getAmount gives 0, so minus asks for -1 and setAmount clamps it to
		// minAmount.
		findViewById(R.id.dialog_amount_minus_button).setOnClickListener(v -> setAmount(getAmount() - 1));
		findViewById(R.id.dialog_amount_max_button).setOnClickListener(v -> setAmount(maxAmount));

		findViewById(R.id.dialog_amount_confirm_button).setOnClickListener(v -> {
            // Negative mode only flips the sign: an amount of 5 is reported as -5.
            if (listener != null) listener.onAmountChosen(getAmount() * (negative ? -1 : 1));
            listener = null;
            dismiss();
        });

		findViewById(R.id.dialog_amount_cancel_button).setOnClickListener(v -> {
            listener = null;
            cancel();
        });
		findViewById(R.id.dialog_amount_help_button).setOnClickListener(v -> {
			TextView helpLabel = (TextView) findViewById(R.id.dialog_amount_help_label);
			helpLabel.setVisibility(helpLabel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		});
	}

	/**
	 * Sets the amount of chosen units
	 *
	 * @param value number of units
	 */
	protected void setAmount(int value) {
		EditText amountField = (EditText) findViewById(R.id.dialog_amount_amount_edit_text);
		if (value > maxAmount) {
			value = maxAmount;
		}
		if (value < minAmount) {
			value = minAmount;
		}
		// Zero is shown as an empty field, which getAmount reads back as 0.
		amountField.setText(value == 0 ? "" : Integer.toString(value));
		refreshState();
	}

	/**
	 * Gets the amount of chosen units
	 *
	 * @return number of units
	 */
	private int getAmount() {
		EditText amountField = (EditText) findViewById(R.id.dialog_amount_amount_edit_text);
		if (amountField.getText().length() == 0) return 0;
		return Integer.parseInt(amountField.getText().toString());
	}

	/**
	 * @return per-unit balance change, chosen by comparing the amount with the current one
	 */
	private int getChangeMultiplier() {
		int desired = getAmount();
		// With currentAmount 3, an amount of 5 picks gainValue, 3 picks neutralValue and 1 picks
		// lossValue.
		return desired > currentAmount ? gainValue : desired == currentAmount ? neutralValue : lossValue;
	}

	private void refreshState() {
		updateBalanceLabels();
		findViewById(R.id.dialog_amount_confirm_button).setEnabled(getAmount() != 0);
	}

	/**
	 * Updates the balance change labels
	 */
	private void updateBalanceLabels() {
		TextView balanceChangeLabel = (TextView) findViewById(R.id.dialog_amount_balance_label);
		int multiplier = getChangeMultiplier();
		// The change is the difference times that multiplier: from 3 to 5 with gainValue 20 gives
		// 40, and from 3 to 1 with lossValue 15 gives -30.
		int change = (getAmount() - currentAmount) * multiplier;
		balanceChangeLabel.setText(String.format(
								getContext().getString(R.string.total_balance_change_format), change));

		TextView modLabel = (TextView) findViewById(R.id.dialog_amount_balance_mod_label);
		modLabel.setText(PriceFormatter.formatPrice(getContext(), Math.abs(multiplier)));
	}

	public void setTitleText(String title) {
		((TextView) findViewById(R.id.dialog_amount_title_label)).setText(title);
	}

	public void setSubtitleText(String subtitle) {
		((TextView) findViewById(R.id.dialog_amount_subtitle_label)).setText(subtitle);
	}

	/**
	 * Writes the field without clamping here, but setText still fires the watcher, which clamps
	 * the value and refreshes.
	 */
	public void setAmountText(int value) {
		((EditText) findViewById(R.id.dialog_amount_amount_edit_text)).setText(value == 0 ? "" : Integer.toString(value));
	}

	/**
	 * Only gain is non-zero and the baseline is the current minAmount, so setMinAmount should be
	 * called first.
	 */
	public void setIncreaseMode(int gain) {
		configure(gain, 0, 0, minAmount);
	}

	public void configure(int gain, int loss, int neutral, int amount) {
		this.gainValue = gain;
		this.neutralValue = neutral;
		this.lossValue = loss;
		this.currentAmount = amount;
		refreshState();
	}

	public void setMaxAmount(int maxAmount) {
		this.maxAmount = maxAmount;
	}

	public void setMinAmount(int minAmount) {
		this.minAmount = minAmount;
	}

	/**
	 * Sets the visibility of the label that shows change in balance
	 * according to set parameters.
	 *
	 * @param visibility Visibility constant (e.g. View.GONE)
	 */
	public void setBalanceLabelVisibility(int visibility) {
		((TextView) findViewById(R.id.dialog_amount_balance_label)).setVisibility(visibility);
	}

	public void setHelpText(String helpText) {
		// The help button appears only once help text exists; its click toggles the label.
		findViewById(R.id.dialog_amount_help_button).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.dialog_amount_help_label)).setText(helpText);
	}

	public void setNegative(boolean negative) {
		this.negative = negative;
	}
}
