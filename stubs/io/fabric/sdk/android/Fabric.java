// Stand-in for Fabric's start-up (it starts Crashlytics): a no-op.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /** Starts the given kits. */
    public static void with(Context context, Object... kits) {
    }
}
