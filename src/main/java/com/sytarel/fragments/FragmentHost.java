package com.sytarel.fragments;

import android.os.Bundle;

import com.sytarel.spacefortune.controllers.fragments.SFFragment;

/**
 * Implemented by the screen that shows SFFragment instances and holds their state.
 */
public interface FragmentHost {

    void showFragment(SFFragment.FragmentType fragmentType, Bundle args, boolean addToBackStack);

    Bundle getFragmentState(SFFragment fragment);

    SFFragment getFragment();

    void onFragmentShown(SFFragment fragment);


}
