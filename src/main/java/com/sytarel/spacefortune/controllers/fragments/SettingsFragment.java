/*
 * Supplies the settings screen: it inflates the settings layout, tags itself with the SETTINGS
 * fragment type, and offers no dialogs.
 */
package com.sytarel.spacefortune.controllers.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytarel.spacefortune.R;

/**
 * Fragment for displaying user setting options
 */
public class SettingsFragment extends SFFragment {

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Passing false leaves attaching the inflated view to the container to the fragment
		// framework.
		return inflater.inflate(R.layout.fragment_settings, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void setFragmentType() {
		type = FragmentType.SETTINGS;
	}

	@Override
	public Dialog createDialog(int which, Bundle data) {
		// Every dialog request yields null, whatever the which code or data bundle.
		return null;
	}

}
