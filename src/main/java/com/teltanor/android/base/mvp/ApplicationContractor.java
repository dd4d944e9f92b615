/*
 * Declares the contract of one MVP triad for app-wide event work: the presenter forwards event and
 * language requests to the model, each model call starts a request and returns its Disposable, and
 * the model hands a fetched event list back through onReceiveEventData.
 */
package com.teltanor.android.base.mvp;

import com.teltanor.android.ModelInterface;
import com.teltanor.android.PresenterInterface;
import com.teltanor.android.ViewInterface;
import com.teltanor.android.model.EventItem;
import com.teltanor.android.model.EventRequest;
import com.teltanor.android.model.landing.LanguageRequest;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface ApplicationContractor {

    interface Presenter extends PresenterInterface {
        void requestEvent(EventRequest request);
        void updateUserLang(LanguageRequest request);
        void onReceiveEventData(List<EventItem> eventItems);
    }

    interface Model extends ModelInterface {
        @Override
        void close();
        Disposable requestEvent(EventRequest request);
        Disposable updateUserLang(LanguageRequest request);
        Disposable requestEventList();
    }

    interface View extends ViewInterface {}
}
