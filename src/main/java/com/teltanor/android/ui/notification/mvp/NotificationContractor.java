/*
 * Ties the notification settings screen's three layers together. The View asks the Presenter to
 * load or save, and the Presenter starts a Model call. The Model reports back through the
 * Presenter's on and apiError callbacks, which the Presenter passes on to the View's load and
 * onUpdated methods. Model calls return the request's Disposable so that it can be cancelled.
 */
package com.teltanor.android.ui.notification.mvp;

import com.teltanor.android.ModelInterface;
import com.teltanor.android.PresenterInterface;
import com.teltanor.android.ViewInterface;
import com.teltanor.android.model.City;
import com.teltanor.android.model.Local;
import com.teltanor.android.model.NotiData;
import com.teltanor.android.model.SaveNotificationRequest;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface NotificationContractor {

    interface Model extends ModelInterface {

        Disposable requestNotification();

        Disposable updateNotification(SaveNotificationRequest saveNotificationRequest);

        Disposable requestCityList(String stateId);

        Disposable requestLocalList(String cityId);


        void close();
    }

    interface Presenter extends PresenterInterface {


        void requestList();

        void updateNotification(SaveNotificationRequest saveNotificationRequest);

        void onUpdated();

        /**
         * Receives either data with a null message, or null data with an error message.
         */
        void onReceiveNotification(NotiData datum, String message);

        void requestCityList(String stateId);

        void requestLocalList(String cityId);


        void onReceiveLocalList(List<Local> localList);

        void onReceiveCityList(List<City> cityList);

        void apiError(String error);
    }

    interface View extends ViewInterface {

        void loadNotification(NotiData noti, String error);

        void onUpdated();

        void loadLocalList(List<Local> localList);

        void loadCityList(List<City> cityList);


    }
}
