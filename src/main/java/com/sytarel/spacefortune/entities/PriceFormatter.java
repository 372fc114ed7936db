package com.sytarel.spacefortune.entities;

import android.content.Context;

import com.sytarel.spacefortune.R;

public class PriceFormatter {

    /**
     * A cycle holds 20 turns of world time, e.g. time 47 is cycle 2, turn 7.
     */
    public static String getTurnInCycle(int time) {
        return String.valueOf(time % 20);
    }

    public static String getCycle(int time) {
        return String.valueOf(time / 20);
    }

    /**
     * price_format gets the price as a decimal string.
     */
    public static String formatPrice(Context context, int price) {
        return context.getString(R.string.price_format, String.valueOf(price));
    }
}
