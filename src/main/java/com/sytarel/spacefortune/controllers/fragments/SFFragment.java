/*
 * Base class for the game's screen fragments. Each subclass names its FragmentType in
 * setFragmentType, which onCreate calls. That type drives logging, the host's fragment switching,
 * the active fragment check and tutorial events. onResume tells a FragmentHost activity the
 * fragment is shown, then reports the screen to analytics and the tutorial. Subclasses can
 * override back handling and createDialog.
 */
package com.sytarel.spacefortune.controllers.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sytarel.fragments.FragmentHost;
import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.helpers.AnalyticsTracker;
import com.sytarel.spacefortune.helpers.tutorial.TutorialManager;
import com.sytarel.spacefortune.log.Logger;

public abstract class SFFragment extends Fragment {

    // --- class properties ---

    protected FragmentType type;

    // --- class methods ---

    public FragmentType getFragmentType() {
        return type;
    }

    /**
     * Must assign type; until onCreate calls it, type is null.
     */
    protected abstract void setFragmentType();

    // --- fragment life cycles ----

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is logged before setFragmentType runs, so it prints the type as it was before
        // assignment.
        Logger.log(Logger.lifecycleChannel, "onCreate() fragment type: " + getFragmentType() + " (" + this + ")");
        setFragmentType();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(Logger.lifecycleChannel, "onDestroy() fragment type: " + getFragmentType() + " (" + this + ")");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(Logger.lifecycleChannel, "onResume() fragment type: " + getFragmentType() + " (" + this + ")");

        // Hosts that are not a FragmentHost are skipped; analytics and the tutorial are notified
        // either way.
        if (getActivity() instanceof FragmentHost) {
            ((FragmentHost) getActivity()).onFragmentShown(this);
        }
        AnalyticsTracker.getInstance().trackScreen(this);

        // fire events to the tutorial manager
        TutorialManager.getInstance().onFragmentChanged(getFragmentType());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log(Logger.lifecycleChannel, "onPause() fragment type: " + getFragmentType() + " (" + this + ")");
    }

    /**
     * Subclasses should override this if they provide additional handling
     * of the back press. By default the host shows the map.
     *
     * @return whether the back press was handled
     */
    public boolean onBackPressed() {
        FragmentHost host = (FragmentHost) getActivity();
        if (host != null) {
            // Back from any screen without its own handling returns to the map and counts as
            // handled, even when the activity is gone.
            host.showFragment(FragmentType.MAP, null, false);
        }
        return true;
    }

    // --- protected methods

    protected boolean isActiveFragment() {
        if (GameActivity.instance == null) {
            return false;
        }
        SFFragment activityFragment = GameActivity.instance.getFragment();
        // Compares types, not instances: any fragment of the same type as the host's current one
        // counts as active.
        return activityFragment != null && activityFragment.getFragmentType() == getFragmentType();
    }

    protected Bundle getFragmentState() {
        if (getActivity() instanceof FragmentHost) {
            return ((FragmentHost) getActivity()).getFragmentState(this);
        }
        return null;
    }

    // --- subclasses

    public enum FragmentType {
        MAP, TRADE, SHIP, SETTINGS, PLANET_DETAIL, COMLINK
    }

    public Dialog createDialog(int id, Bundle args) {
        return null;
    }

}
