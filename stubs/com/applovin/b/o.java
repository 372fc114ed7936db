// Stand-in for an AppLovin ads SDK call made at start-up: a no-op, as no ad is served here.
package com.applovin.b;

import android.content.Context;

public class o {

    public static void b(Context context) {
    }
}
