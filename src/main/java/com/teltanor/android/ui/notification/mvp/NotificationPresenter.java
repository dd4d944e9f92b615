/*
 * Sits between the notification screen and NotificationModel. Each request method first shows the
 * loading view and then starts the matching model call. Each callback from the model hides the
 * loading view before passing the result on. Every request therefore relies on exactly one later
 * callback, either its success method or an error path, to clear the loading state.
 */
package com.teltanor.android.ui.notification.mvp;

import com.teltanor.android.base.BasePresenter;
import com.teltanor.android.model.City;
import com.teltanor.android.model.Local;
import com.teltanor.android.model.NotiData;
import com.teltanor.android.model.SaveNotificationRequest;

import java.util.List;

public class NotificationPresenter extends BasePresenter<NotificationContractor.View, NotificationContractor.Model> implements NotificationContractor.Presenter {

    public NotificationPresenter(NotificationContractor.View view) {
        super(view);
    }


    /**
     * Both outcomes of the settings fetch end here, so loadNotification must cope with null data whenever
     * an error is set.
     */
    @Override
    public void onReceiveNotification(NotiData notiData, String error) {

        view.hideLoadingView();
        view.loadNotification(notiData, error);
    }

    @Override
    public void requestList() {
        // Loading is shown before the call starts, so even an immediate callback finds it visible
        // and can hide it.
        view.showLoadingView();
        model.requestNotification();


    }

    @Override
    public void updateNotification(SaveNotificationRequest saveNotificationRequest) {
        view.showLoadingView();
        model.updateNotification(saveNotificationRequest);
    }

    @Override
    public void onUpdated() {
        view.hideLoadingView();
        view.onUpdated();

    }

    @Override
    public void requestCityList(String stateId) {
        view.showLoadingView();
        model.requestCityList(stateId);
    }

    @Override
    public void requestLocalList(String cityId) {
        view.showLoadingView();
        model.requestLocalList(cityId);
    }

    @Override
    public void onReceiveLocalList(List<Local> localList) {
        view.hideLoadingView();
        view.loadLocalList(localList);

    }

    @Override
    public void onReceiveCityList(List<City> cityList) {

        view.hideLoadingView();
        view.loadCityList(cityList);

    }

    @Override
    public void apiError(String error) {
        view.hideLoadingView();
        view.showError(error);
    }

    @Override
    public NotificationContractor.Model getModel() {
        // Builds a fresh NotificationModel bound to this presenter each time it is called.
        return new NotificationModel(this);
    }
}
