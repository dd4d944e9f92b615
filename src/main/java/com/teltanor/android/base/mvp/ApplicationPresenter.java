/*
 * Serves the application's event requests and keeps the event list once it has arrived, so later
 * callers get it without another request.
 */
package com.teltanor.android.base.mvp;

import com.teltanor.android.base.BasePresenter;
import com.teltanor.android.model.EventItem;
import com.teltanor.android.model.EventRequest;
import com.teltanor.android.model.landing.LanguageRequest;

import java.util.ArrayList;
import java.util.List;

public class ApplicationPresenter extends BasePresenter<ApplicationContractor.View, ApplicationContractor.Model> implements ApplicationContractor.Presenter {

    public interface Listener {
        void onReceiveEventList(List<EventItem> event_list);
    }

    /**
     * The callers waiting for the list; each is answered once, when the list arrives.
     */
    List<Listener> listeners = new ArrayList<>();
    /**
     * Null until the first list arrives; after that requestEventList answers from it at once.
     */
    List<EventItem> eventItems;

    public ApplicationPresenter(ApplicationContractor.View view) {
        super(view);
    }

    @Override
    public void requestEvent(EventRequest request) {
        model.requestEvent(request);
    }

    @Override
    public void updateUserLang(LanguageRequest request) {
        model.updateUserLang(request);
    }

    @Override
    public void onReceiveEventData(List<EventItem> eventItems) {
        this.eventItems = eventItems;
        // Swapping in a new list before the loop answers each waiting listener once, and a
        // listener that registers again meanwhile is added to the new list rather than to the one
        // being iterated.
        List<Listener> waiting = listeners;
        listeners = new ArrayList<>();
        for (Listener listener : waiting) {
            listener.onReceiveEventList(eventItems);
        }
    }

    @Override
    public ApplicationContractor.Model getModel() {
        return new ApplicationModel(this);
    }

    /**
     * While no list is cached, each call queues its listener and starts another request. For
     * example, two calls before the first response make two requests, and the first response
     * answers both listeners.
     */
    public void requestEventList(Listener listener) {
        if (eventItems != null) {
            listener.onReceiveEventList(eventItems);
        } else {
            listeners.add(listener);
            model.requestEventList();
        }
    }
}
