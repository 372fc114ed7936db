package com.sytarel.fragments;

import android.os.Bundle;

import com.sytarel.spacefortune.controllers.fragments.SFFragment;

/**
 * Implemented by the screen that shows, saves and removes SFFragment instances.
 */
public interface FragmentHost {

    void showFragment(SFFragment.FragmentType fragmentType, Bundle args, boolean addToBackStack);

    Bundle saveState(SFFragment fragment);

    SFFragment getFragment();

    void removeFragment(SFFragment fragment);


}
