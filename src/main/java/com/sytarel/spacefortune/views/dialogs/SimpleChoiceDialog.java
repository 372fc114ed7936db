/*
 * Non-cancelable yes/no dialog whose two buttons run caller-supplied click listeners, or cancel
 * the dialog when none is set. setContent fills the title and message and hides any button whose
 * text is null. A supplied listener replaces the default entirely, so the dialog stays open unless
 * that listener closes it.
 */
package com.sytarel.spacefortune.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sytarel.spacefortune.R;

public class SimpleChoiceDialog extends Dialog {

	/**
	 * Null by default, which makes the yes button simply cancel.
	 */
	private View.OnClickListener yesListener;
	private View.OnClickListener noListener;

	public SimpleChoiceDialog(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		// Configure dialog window
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_simple_choice);

		// Configure buttons
		((Button) findViewById(R.id.dialog_simple_choice_yes_button))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener receives the tapped button as its view.
						if (yesListener != null) {
							yesListener.onClick(v);
						} else {
							SimpleChoiceDialog.this.cancel();
						}
					}
				});

		((Button) findViewById(R.id.dialog_simple_choice_no_button))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (noListener != null) {
							noListener.onClick(v);
						} else {
							SimpleChoiceDialog.this.cancel();
						}
					}
				});
	}

	/**
	 * Stored as yesListener and run by the yes button.
	 */
	public void setYesListener(View.OnClickListener listener) {
		yesListener = listener;
	}

	/**
	 * Passing null restores the default of cancelling on tap.
	 */
	public void setNoListener(View.OnClickListener listener) {
		noListener = listener;
	}

	public void setContent(String title, String message, String yesText, String noText) {
		((TextView) findViewById(R.id.dialog_simple_choice_title_label)).setText(title);
		((TextView) findViewById(R.id.dialog_simple_choice_message_label)).setText(message);

		// A null text hides the button. Nothing here makes it visible again, so a hidden button
		// stays hidden through later setContent calls.
		if (yesText != null) {
			((TextView) findViewById(R.id.dialog_simple_choice_yes_button)).setText(yesText);
		} else {
			((TextView) findViewById(R.id.dialog_simple_choice_yes_button)).setVisibility(View.GONE);
		}

		if (noText != null) {
			((TextView) findViewById(R.id.dialog_simple_choice_no_button)).setText(noText);
		} else {
			((TextView) findViewById(R.id.dialog_simple_choice_no_button)).setVisibility(View.GONE);
		}
	}
}
