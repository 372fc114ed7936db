/*
 * Adds tab management to SFFragment. Subclasses call setupTabHost, then addTab for each tab, then
 * restoreTab, in that order. The tag-to-controller map and currentTabId let each tab change tell
 * the old tab it was hidden and the new one it was shown. On pause the current tag is saved in the
 * host's state bundle under a key built from the tab host id, and the next restore selects it
 * again. Dialogs are passed on to the current tab.
 */
package com.sytarel.spacefortune.controllers.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.sytarel.fragments.BaseFragmentTab;
import com.sytarel.fragments.FragmentHost;

import java.util.HashMap;

public abstract class SFTabHostFragment extends SFFragment implements TabHost.OnTabChangeListener {

    protected TabHost tabHost;
    protected HashMap<String, BaseFragmentTab> tabContents;
    protected String currentTabId;

    protected void setupTabHost(View fragmentLayout, int tabHostId, String defaultTabId) {

        tabContents = new HashMap<>();
        // Without saved state this default is kept, so it should be the tag of the first tab
        // added.
        currentTabId = defaultTabId;

        // setup tab host
        tabHost = (TabHost) fragmentLayout.findViewById(tabHostId);
        tabHost.setup();
    }

    protected void addTab(TabHost.TabSpec spec, BaseFragmentTab tabContent, String id) {
        spec.setContent(tabContent);
        tabContents.put(id, tabContent);
        tabHost.addTab(spec);
    }

    protected void restoreTab() {
        // The listener is set only after all tabs are added, so the tab host's initial selection
        // during addTab does not reach onTabChanged.
        tabHost.setOnTabChangedListener(this);

        Bundle savedState = getFragmentState();
        if (savedState != null) {
            String lastTabId = savedState.getString(getTabStateKey());
            // A saved tag is used only if that tab still exists; otherwise the default is selected
            // again.
            if (lastTabId != null && tabContents.containsKey(lastTabId)) {
                currentTabId = lastTabId;
            }
            tabHost.setCurrentTabByTag(currentTabId);
        }
    }

    public void selectTab(String name) {
        tabHost.setCurrentTabByTag(name);
    }

    // TabHost.OnTabChangeListener implementation -------------------------------------------------

    @Override
    public void onTabChanged(String tabID) {
        // The tab being left gets onTabHidden and the new tab gets onTabShown, before
        // currentTabId moves on.
        tabContents.get(currentTabId).onTabHidden();
        tabContents.get(tabHost.getCurrentTabTag()).onTabShown();
        currentTabId = tabHost.getCurrentTabTag();

        if (getActivity() instanceof FragmentHost) {
            ((FragmentHost) getActivity()).onFragmentShown(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (tabContents != null) {
            // Uses the tab host's current tag, which onTabChanged keeps equal to currentTabId.
            tabContents.get(tabHost.getCurrentTabTag()).onTabHidden();
            getFragmentState().putString(getTabStateKey(), currentTabId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (tabContents != null) {
            // clear references to tabs to be GCed
            for (BaseFragmentTab tab : tabContents.values()) {
                tab.clearReferences();
            }
        }
        tabContents = null;
        currentTabId = null;
        tabHost = null;
    }

    @Override
    public Dialog createDialog(int id, Bundle args) {
        if (tabContents != null) {
            return tabContents.get(currentTabId).createDialog(id, args);
        }
        return null;
    }

    private String getTabStateKey() {
        // For a tab host with id 42 the key is "LAST_TAB_42", so each tab host keeps its own saved
        // tab.
        return "LAST_TAB_" + tabHost.getId();
    }
}
