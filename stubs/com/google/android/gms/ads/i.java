// Stand-in for the AdMob initialiser: nothing to initialise, as no ad is ever served here.
package com.google.android.gms.ads;

import android.content.Context;

public class i {

    /** Initialises the ads SDK with the app id. */
    public static void a(Context context, String appId) {
    }
}
