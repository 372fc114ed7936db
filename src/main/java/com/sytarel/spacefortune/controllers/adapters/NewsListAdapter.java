/*
 * Groups a player's event feedback records into turn sections for a sectioned news list and draws
 * each row. The constructor sorts the given list newest first with compareEvents, adds a no-news
 * placeholder when nothing dates from the current turn, then walks the sorted list and opens a new
 * section each time the header text changes. getAmazingView reads entries back through getEntryAt
 * from the sections the constructor filled.
 */
package com.sytarel.spacefortune.controllers.adapters;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.entities.PriceFormatter;
import com.sytarel.spacefortune.entities.ModelProvider;
import com.sytarel.spacefortune.model.records.EventFeedbackRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class NewsListAdapter extends SectionedAdapter implements Comparator {

    /**
     * Lets the adapter itself act as the Comparator for Collections.sort; every element must be an
     * EventFeedbackRecord or the cast throws.
     */
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareEvents((EventFeedbackRecord) lhs, (EventFeedbackRecord) rhs);
    }

    /**
     * @param items - ArrayList of objects extending EventFeedbackRecord
     */
    public NewsListAdapter(ArrayList<EventFeedbackRecord> items)  {
        this.sections = new ArrayList<>();
        // Sorts, and below may extend, the caller's list in place rather than a copy.
        Collections.sort(items, this);
        int currentTurn = ModelProvider.getTradeManager().getPlayer().getWorld().getTime();
        // && binds before ||, so the placeholder is added when the list is empty or when its
        // first, newest record is from an earlier turn.
        if (items.size() > 0 && items.get(0).getEvent().getTime() != currentTurn || items.size() == 0) {
            EventFeedbackRecord noNewsItem = new EventFeedbackRecord();
            noNewsItem.setTitle(GameActivity.instance.getString(R.string.event_no_events_title));
            noNewsItem.setMessage(GameActivity.instance.getString(R.string.event_no_events_message));
            items.add(noNewsItem);
            // Sorted again so the added record takes its place by compareEvents.
            Collections.sort(items, this);
        }
        String currentHeader = null;
        ArrayList<EventFeedbackRecord> currentFeedbacks = null;
        for (EventFeedbackRecord item : items) {
            int turn;
            // Records with event id 0 are not read for an event time and are filed under the
            // current turn.
            if (item.getEventId() != 0L) {
                turn = item.getEvent().getTime();
            } else {
                turn = currentTurn;
            }
            String header;
            if (turn == currentTurn) {
                header = GameActivity.instance.getString(R.string.comlink_this_turn);
            } else {
                header = String.format(GameActivity.instance.getString(R.string.turn_format), PriceFormatter.getCycle(turn), PriceFormatter.getTurnInCycle(turn));
            }
            // Records of one turn sit together because the list is sorted by time, so comparing
            // with the last header is enough; turns 12, 12, 9 give two sections.
            if (currentHeader == null || !currentHeader.equals(header)) {
                currentFeedbacks = new ArrayList<>();
                sections.add(new Pair(header, currentFeedbacks));
                currentHeader = header;
            }
            currentFeedbacks.add(item);
        }
    }

    public int compareEvents(EventFeedbackRecord one, EventFeedbackRecord two) {

        // Event id 0 sorts first; otherwise two.time - one.time orders newest first: times 12 and
        // 9 give 9 - 12 = -3, placing 12 ahead.
        if (one.getEventId() == 0L) {
            return -1;
        }

        if (two.getEventId() == 0L) {
            return 1;
        }

        return two.getEvent().getTime() - one.getEvent().getTime();
    }

    @Override
    public View getAmazingView(int position, View view, ViewGroup parent) {
        // A recycled row is reused; otherwise the row layout is inflated without a parent.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_with_sections_item, null);
        }
        EventFeedbackRecord feedback = (EventFeedbackRecord) getEntryAt(position);
        // set thumb
        if (feedback.getImageRes() != 0) {
            ((ImageView) view.findViewById(R.id.view_list_item_image)).setImageResource(feedback.getImageRes());
        } else {
            ((ImageView) view.findViewById(R.id.view_list_item_image)).setImageResource(R.drawable.news_icon);
        }

        // set title
        ((TextView) view.findViewById(R.id.view_list_item_name_label)).setText(feedback.getTitle());

        // set message
        ((TextView) view.findViewById(R.id.view_list_item_support1_label)).setText(feedback.getMessage());

        return view;
    }
}
