/*
 * Base for tab contents built inside an SFFragment: it keeps the fragment and its activity as
 * context, reports each shown tab to the tutorial manager, and lets subclasses supply dialogs.
 * After clearReferences both fields are null, so getActivity then throws NullPointerException.
 */
package com.sytarel.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TabHost;

import com.sytarel.spacefortune.helpers.tutorial.TutorialManager;
import com.sytarel.spacefortune.controllers.fragments.SFFragment;

public abstract class BaseFragmentTab implements TabHost.TabContentFactory {

    protected SFFragment fragment;
    protected Context context;

    public BaseFragmentTab(SFFragment fragment) {
        this.fragment = fragment;
        // context is read once here, so it stays null if the fragment is not attached to an
        // activity yet.
        context = fragment.getActivity();
    }

    protected Activity getActivity() {
        return fragment.getActivity();
    }

    public void onTabShown() {
        TutorialManager.getInstance().onTabChanged(this);
    }

    public void clearReferences() {
        fragment = null;
        context = null;
    }

    public Dialog createDialog(int id, Bundle args) {
        return null;
    }


    public void onTabHidden() {

    }
}
