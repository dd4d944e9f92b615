/*
 * Exposes an event's name and boolean status through getters only; nothing in the class sets them.
 */
package com.teltanor.android.model;

public class EventItem {

    String event_name;
    boolean event_status;

    public String getEvent_name() {
        return event_name;
    }

    public boolean isEvent_status() {
        return event_status;
    }
}
