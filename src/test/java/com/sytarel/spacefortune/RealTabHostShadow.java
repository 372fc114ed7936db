/*
 * Declares Robolectric shadows for TabHost and TabHost.TabSpec that add no shadow methods of their
 * own, so wherever they are registered, every call reaches the framework classes unchanged.
 */
package com.sytarel.spacefortune;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadows fake the tabs and find no TabWidget until the view is in an
 * activity, which the tab fragments need in onCreateView. These empty shadows take their place,
 * so the platform's real TabHost and TabSpec run, as on a device.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpecShadow {
    }
}
