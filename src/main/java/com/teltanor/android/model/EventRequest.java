/*
 * Carries a post id, an event name, an event parameter and value, and the action triggered, all
 * strings fixed in the constructor with no getters or setters.
 */
package com.teltanor.android.model;

public class EventRequest {
    String post_id;
    String event;
    String event_param;
    String event_value;
    String action_triggered;

    public EventRequest(String post_id, String event, String event_param, String event_value, String action_triggered) {
        this.post_id = post_id;
        this.event = event;
        this.event_param = event_param;
        this.event_value = event_value;
        this.action_triggered = action_triggered;
    }
}
