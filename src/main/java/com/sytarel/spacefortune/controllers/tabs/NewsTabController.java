package com.sytarel.spacefortune.controllers.tabs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sytarel.fragments.BaseFragmentTab;
import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.controllers.adapters.NewsListAdapter;
import com.sytarel.spacefortune.controllers.fragments.SFFragment;
import com.sytarel.spacefortune.entities.DataStoreProvider;
import com.sytarel.spacefortune.model.records.EventFeedbackRecord;

import java.util.ArrayList;

/**
 * Displays a list of {@link EventFeedbackRecord}s for the player.
 */
public class NewsTabController extends BaseFragmentTab {

    private NewsListAdapter newsAdapter;

    public NewsTabController(SFFragment fragment) {
        super(fragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View createTabContent(String tag) {

        // Only the news tab tag builds content; any other tag gets null.
        if (!tag.equals("PLANET_NEWS")) {
            return null;
        }

        LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.tab_comlink_news, (ViewGroup) fragment.getView(), false);
        ListView newsList = (ListView) view.findViewById(R.id.tab_comlink_news_list_view);
        // Every EventFeedback record is loaded without a filter. NewsListAdapter sorts this list and
        // may add a placeholder to it.
        newsAdapter = new NewsListAdapter(DataStoreProvider.getDataStore().queryAll("EventFeedback"));
        newsList.setAdapter(newsAdapter);
        newsList.setEmptyView(view.findViewById(R.id.tab_comlink_news_list_view_empty_view));

        return view;
    }

    @Override
    public void onTabShown() {
        // onNewsSeen runs only after the base onTabShown, and getActivity() must be a
        // GameActivity.
        super.onTabShown();
        ((GameActivity) getActivity()).onNewsSeen();
    }

    @Override
    public void onTabHidden() {
        super.onTabHidden();
    }

    @Override
    public void clearReferences() {
        super.clearReferences();
        newsAdapter = null;
    }
}
