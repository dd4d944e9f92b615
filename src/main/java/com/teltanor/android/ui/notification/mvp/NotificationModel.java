/*
 * Runs the notification screen's four network calls with RxJava single observers and turns every
 * outcome into a presenter callback. Each method hands a request and its observer to addRequest
 * and returns the resulting Disposable. A response counts as success only when its code is 200;
 * any other code, or any thrown error, becomes a message string. A failed settings fetch is
 * reported through onReceiveNotification with null data, while saving and the city and local lists
 * report failures through presenter.apiError.
 */
package com.teltanor.android.ui.notification.mvp;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseModel;
import com.teltanor.android.model.BaseResponse;
import com.teltanor.android.model.City;
import com.teltanor.android.model.CityRequest;
import com.teltanor.android.model.Local;
import com.teltanor.android.model.LocalRequest;
import com.teltanor.android.model.NotiData;
import com.teltanor.android.model.SaveNotificationRequest;
import com.teltanor.android.util.NetworkUtils;
import com.teltanor.android.util.ResourceUtils;
import com.google.gson.JsonSyntaxException;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.HttpException;

public class NotificationModel extends BaseModel<NotificationContractor.Presenter> implements NotificationContractor.Model {
    /**
     * Package-private, so only code in this package, such as NotificationPresenter.getModel, can
     * build a model for a presenter.
     */
    NotificationModel(NotificationPresenter presenter) {
        super(presenter);
    }

    @Override
    public Disposable requestNotification() {
        // The server is asked for the settings in the language code held by appRepository.
        return addRequest(apiInterface.getNotification(appRepository.getLanguageCode()), new DisposableSingleObserver<BaseResponse<NotiData>>() {
            @Override
            public void onSuccess(BaseResponse<NotiData> response) {
                // A body can arrive with HTTP success but a non-200 code field; its message is
                // then treated like a failure.
                if (response.getCode() == 200) {
                    presenter.onReceiveNotification(response.getData(), null);
                } else {
                    apiError(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Order matters: ConnectException and SocketTimeoutException are both
                // IOExceptions, so they must be tested before the general IOException branch or
                // their specific messages would never be chosen. HttpException is tested first,
                // and NetworkUtils turns its error body into a message.
                if (e instanceof HttpException) {
                    apiError(NetworkUtils.getErrorMessage(((HttpException) e).response().errorBody()));
                } else if (e instanceof ConnectException) {
                    apiError(ResourceUtils.getString(R.string.reach_error));
                } else if (e instanceof SocketTimeoutException) {
                    apiError(ResourceUtils.getString(R.string.time_out_error));
                } else if (e instanceof IOException) {
                    apiError(ResourceUtils.getString(R.string.network_error));
                } else if (e instanceof JsonSyntaxException) {
                    apiError(ResourceUtils.getString(R.string.parsing_error));
                } else {
                    // Anything else, such as an unexpected runtime error, passes its own message,
                    // which may be null.
                    apiError(e.getMessage());
                }
            }

            // Unlike the other requests, a failed fetch goes back through onReceiveNotification,
            // so the view's loadNotification receives the null data together with the message.
            void apiError(String error) {
                presenter.onReceiveNotification(null, error);
            }
        });
    }

    @Override
    public Disposable updateNotification(SaveNotificationRequest saveNotificationRequest) {
        return addRequest(apiInterface.updateNotification(saveNotificationRequest), new DisposableSingleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.getCode() == 200) {
                    // The 200 response's data is not read; only the success signal is forwarded.
                    presenter.onUpdated();
                } else {
                    apiError(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    apiError(NetworkUtils.getErrorMessage(((HttpException) e).response().errorBody()));
                } else if (e instanceof ConnectException) {
                    apiError(ResourceUtils.getString(R.string.reach_error));
                } else if (e instanceof SocketTimeoutException) {
                    apiError(ResourceUtils.getString(R.string.time_out_error));
                } else if (e instanceof IOException) {
                    apiError(ResourceUtils.getString(R.string.network_error));
                } else if (e instanceof JsonSyntaxException) {
                    apiError(ResourceUtils.getString(R.string.parsing_error));
                } else {
                    apiError(e.getMessage());
                }
            }

            // Errors from a save go to presenter.apiError, which ends in the view's showError.
            void apiError(String error) {
                presenter.apiError(error);
            }
        });
    }

    @Override
    public Disposable requestCityList(String stateId) {
        // Concatenating with an empty string turns a null id into the text "null" rather than
        // passing null to CityRequest; the other three arguments are fixed for every search.
        CityRequest request = new CityRequest(stateId + "", "", "0", "100000");
        return addRequest(apiInterface.getCityList(request), new DisposableSingleObserver<BaseResponse<List<City>>>() {
            @Override
            public void onSuccess(BaseResponse<List<City>> response) {
                if (response.getCode() == 200) {
                    // The list is forwarded unchanged; no null or empty check is made here.
                    presenter.onReceiveCityList(response.getData());
                } else {
                    apiError(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    apiError(NetworkUtils.getErrorMessage(((HttpException) e).response().errorBody()));
                } else if (e instanceof ConnectException) {
                    apiError(ResourceUtils.getString(R.string.reach_error));
                } else if (e instanceof SocketTimeoutException) {
                    apiError(ResourceUtils.getString(R.string.time_out_error));
                } else if (e instanceof IOException) {
                    apiError(ResourceUtils.getString(R.string.network_error));
                } else if (e instanceof JsonSyntaxException) {
                    apiError(ResourceUtils.getString(R.string.parsing_error));
                } else {
                    apiError(e.getMessage());
                }
            }

            void apiError(String error) {
                presenter.apiError(error);
            }
        });
    }

    @Override
    public Disposable requestLocalList(String cityId) {
        // Built the same way as the city request, with the same null-to-"null" conversion of the
        // id and the same fixed arguments.
        LocalRequest request = new LocalRequest(cityId + "", "", "0", "100000");
        return addRequest(apiInterface.getLocalList(request), new DisposableSingleObserver<BaseResponse<List<Local>>>() {
            @Override
            public void onSuccess(BaseResponse<List<Local>> response) {
                if (response.getCode() == 200) {
                    // Forwarded unchanged; the presenter hides the loading view before handing the
                    // list to the view.
                    presenter.onReceiveLocalList(response.getData());
                } else {
                    apiError(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    apiError(NetworkUtils.getErrorMessage(((HttpException) e).response().errorBody()));
                } else if (e instanceof ConnectException) {
                    apiError(ResourceUtils.getString(R.string.reach_error));
                } else if (e instanceof SocketTimeoutException) {
                    apiError(ResourceUtils.getString(R.string.time_out_error));
                } else if (e instanceof IOException) {
                    apiError(ResourceUtils.getString(R.string.network_error));
                } else if (e instanceof JsonSyntaxException) {
                    apiError(ResourceUtils.getString(R.string.parsing_error));
                } else {
                    apiError(e.getMessage());
                }
            }

            // Failures of the list searches share presenter.apiError with the save call.
            void apiError(String error) {
                presenter.apiError(error);
            }
        });
    }
}
