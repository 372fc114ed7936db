/*
 * Receives the amount AmountDialog confirms, sign-flipped in negative mode.
 */
package com.sytarel.spacefortune.views.dialogs;

public interface AmountListener {

	void onAmountChosen(int value);
}
