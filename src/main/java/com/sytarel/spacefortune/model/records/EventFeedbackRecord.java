/*
 * Links event feedback to its event by id, reading the event back from the shared DataStore and
 * casting it to EventRecord.
 */
package com.sytarel.spacefortune.model.records;

import com.sytarel.spacefortune.entities.DataStore;
import com.sytarel.spacefortune.entities.DataStoreProvider;
import com.sytarel.spacefortune.model.entities.EventFeedback;

public class EventFeedbackRecord extends EventFeedback {
    public EventRecord getEvent() {
        DataStore ds = DataStoreProvider.getDataStore();
        return (EventRecord) ds.getById(getEventId());
    }

    public void setEvent(EventRecord er) {
        setEventId(er.getId());
    }
}
