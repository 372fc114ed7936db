package com.sytarel.spacefortune.entities;

import android.content.Context;

import com.sytarel.spacefortune.R;

public class PriceFormatter {

    /**
     * Rows hold 20 slots, e.g. position 47 is row 2, offset 7.
     */
    public static String getSlotOffset(int position) {
        return String.valueOf(position % 20);
    }

    public static String getSlotRow(int position) {
        return String.valueOf(position / 20);
    }

    /**
     * price_format gets the price as a decimal string.
     */
    public static String formatPrice(Context context, int price) {
        return context.getString(R.string.price_format, String.valueOf(price));
    }
}
