/*
 * Wraps a list of EventItem entries, which stays null until assigned.
 */
package com.teltanor.android.model;

import java.util.List;

public class EventListData {
    List<EventItem> event_list;

    public List<EventItem> getEvent_list() {
        return event_list;
    }
}
