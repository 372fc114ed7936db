/*
 * Static shortcuts that read strings and pixel dimensions through the application context, so
 * callers need no Context of their own.
 */
package com.sytarel.spacefortune.helpers;

import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;

import com.sytarel.spacefortune.SpaceFortuneApplication;

public class AppResources {

    public static String getString2(@StringRes int resId) {
        return SpaceFortuneApplication.getAppContext().getString(resId);
    }

    public static int getPixelDimension(@DimenRes int id) {
        // The dimension is converted to a whole pixel size for the current display metrics.
        return SpaceFortuneApplication.getAppContext().getResources().getDimensionPixelSize(id);
    }
}
