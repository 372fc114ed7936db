// Stand-in for Fabric's start-up (it starts Crashlytics): a no-op.
package io.fabric.sdk.android;

import android.content.Context;

public class c {

    /** Starts the given kits. */
    public static void a(Context context, Object... kits) {
    }
}
