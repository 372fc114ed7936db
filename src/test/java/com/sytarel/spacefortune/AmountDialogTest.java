/*
 * Drives an AmountDialog with limits 2 to 5 through its buttons and its text field, and checks the
 * field after each step. The PLUS, MAX and CONFIRM ids come in through the static imports.
 */
package com.sytarel.spacefortune;

import static com.sytarel.spacefortune.GameTestSupport.*;
import static com.sytarel.spacefortune.TradeTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.sytarel.spacefortune.views.dialogs.AmountDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** AmountDialog keeps the amount within [min, max] whichever way it is changed. */
@RunWith(RobolectricTestRunner.class)
public class AmountDialogTest {

    private AmountDialog dialog;

    /**
     * Clicks each id in order and returns the field's text afterwards; with no ids it only reads
     * the field.
     */
    private String press(int... ids) {
        for (int id : ids) {
            dialog.findViewById(id).performClick();
        }
        return ((EditText) dialog.findViewById(R.id.dialog_amount_amount_edit_text)).getText().toString();
    }

    private String type(String text) {
        ((EditText) dialog.findViewById(R.id.dialog_amount_amount_edit_text)).setText(text);
        // Reading back through press() shows any correction the dialog made to the typed text.
        return press();
    }

    @Before
    public void setUp() {
        resetProcess();
    }

    @Test
    public void staysWithinLimits() {
        List<Integer> chosen = new ArrayList<>();
        dialog = new AmountDialog(Robolectric.setupActivity(Activity.class));
        dialog.setMinAmount(2);
        dialog.setMaxAmount(5);
        dialog.setIncreaseMode(-10);
        dialog.setListener(chosen::add);
        dialog.setNegative(true);
        dialog.show();

        assertFalse(dialog.findViewById(CONFIRM).isEnabled());
        // Traced: one PLUS gives the minimum 2, MINUS cannot go below it, two more PLUS give 4,
        // and two more stop at the maximum 5.
        assertEquals("2", press(PLUS));
        assertEquals("2", press(R.id.dialog_amount_minus_button));
        assertEquals("4", press(PLUS, PLUS));
        assertEquals("5", press(PLUS, PLUS));
        assertEquals("5", press(MAX));
        assertEquals("5", type("9"));
        // a cleared field is no amount to confirm
        assertEquals("", type(""));
        assertFalse(dialog.findViewById(CONFIRM).isEnabled());
        // Typing 1, below the minimum, is raised to 2, just as 9 above the maximum was lowered to
        // 5.
        assertEquals("2", type("1"));
        // confirm reports once, negated
        press(CONFIRM, CONFIRM);
        // setNegative(true) makes the listener receive -2 for an amount of 2, and the second
        // CONFIRM adds nothing.
        assertEquals(Collections.singletonList(-2), chosen);
    }
}
