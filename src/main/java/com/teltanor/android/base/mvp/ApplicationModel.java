/*
 * Runs the three network calls behind the application presenter. Each method passes an API call
 * and a single-result observer to addRequest from BaseModel and returns the Disposable that
 * addRequest yields. Each observer treats a body code of 200 as success and sorts any failure into
 * a message by exception type. Only the event-list call passes data onward, handing the list to
 * the presenter so it can answer its waiting listeners.
 */
package com.teltanor.android.base.mvp;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.base.BaseModel;
import com.teltanor.android.model.BaseResponse;
import com.teltanor.android.model.EventListData;
import com.teltanor.android.model.EventRequest;
import com.teltanor.android.model.landing.LanguageRequest;
import com.teltanor.android.util.NetworkUtils;
import com.teltanor.android.util.ResourceUtils;
import com.google.gson.JsonSyntaxException;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public class ApplicationModel extends BaseModel<ApplicationContractor.Presenter> implements ApplicationContractor.Model {

    /**
     * Package-private; ApplicationPresenter.getModel builds one per call and passes itself, which
     * is how the observers below reach the presenter field.
     */
    ApplicationModel(ApplicationPresenter presenter) {
        super(presenter);
    }

    @Override
    public Disposable requestEvent(EventRequest request) {
        // Posts a single event; no data in the response body is read, only its code.
        return addRequest(apiInterface.event(request), new DisposableSingleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.getCode() == 200) {
                    BaseApplication.getActiveActivity().isDestroyed();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The branches run in order and the first match wins. ConnectException and
                // SocketTimeoutException both extend IOException, so they must be tested before
                // the IOException branch or they would get the generic network message.
                // JsonSyntaxException is unchecked and not an IOException, so its position
                // relative to them does not matter.
                if (e instanceof HttpException) {
                    // For an HTTP status error the message comes from the error body the server
                    // sent, decoded by NetworkUtils.
                    String errorMessage = NetworkUtils.getErrorMessage(((HttpException) e).response().errorBody());
                    apiError(errorMessage);
                } else if (e instanceof ConnectException) {
                    apiError(ResourceUtils.getString(R.string.reach_error));
                } else if (e instanceof SocketTimeoutException) {
                    apiError(ResourceUtils.getString(R.string.time_out_error));
                } else if (e instanceof IOException) {
                    apiError(ResourceUtils.getString(R.string.network_error));
                } else if(e instanceof JsonSyntaxException) {
                    apiError(ResourceUtils.getString(R.string.parsing_error));
                } else {
                    apiError(e.getMessage());
                }
            }

            void apiError(String message) {
                BaseApplication.getActiveActivity().isDestroyed();
            }
        });
    }

    @Override
    public Disposable updateUserLang(LanguageRequest request) {
        // Sends the user's language choice; as with requestEvent, only the response code is
        // checked.
        return addRequest(apiInterface.updateLanguage(request), new DisposableSingleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.getCode() == 200) {
                    BaseApplication.getActiveActivity().isDestroyed();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Uses the same exception order as requestEvent, with the IOException subclasses
                // matched before IOException itself.
                if (e instanceof HttpException) {
                    String errorMessage = NetworkUtils.getErrorMessage(((HttpException) e).response().errorBody());
                    apiError(errorMessage);
                } else if (e instanceof ConnectException) {
                    apiError(ResourceUtils.getString(R.string.reach_error));
                } else if (e instanceof SocketTimeoutException) {
                    apiError(ResourceUtils.getString(R.string.time_out_error));
                } else if (e instanceof IOException) {
                    apiError(ResourceUtils.getString(R.string.network_error));
                } else if(e instanceof JsonSyntaxException) {
                    apiError(ResourceUtils.getString(R.string.parsing_error));
                } else {
                    apiError(e.getMessage());
                }
            }

            void apiError(String message) {
                BaseApplication.getActiveActivity().isDestroyed();
            }
        });
    }

    @Override
    public Disposable requestEventList() {
        // Fetches the event list with no parameters; the typed BaseResponse lets getData return
        // EventListData directly.
        return addRequest(apiInterface.eventList(), new DisposableSingleObserver<BaseResponse<EventListData>>() {
            @Override
            public void onSuccess(BaseResponse<EventListData> response) {
                // A response with any other code is dropped without a callback, so presenter
                // listeners stay queued until a later request answers them.
                if (response.getCode() == 200) {
                    // Passes the list to the presenter, which caches it and notifies every
                    // listener queued so far.
                    presenter.onReceiveEventData(response.getData().getEvent_list());
                    BaseApplication.getActiveActivity().isDestroyed();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures map to messages in the same order as in the other two calls; none of
                // these branches calls the presenter, so its waiting listeners are not answered.
                if (e instanceof HttpException) {
                    String errorMessage = NetworkUtils.getErrorMessage(((HttpException) e).response().errorBody());
                    apiError(errorMessage);
                } else if (e instanceof ConnectException) {
                    apiError(ResourceUtils.getString(R.string.reach_error));
                } else if (e instanceof SocketTimeoutException) {
                    apiError(ResourceUtils.getString(R.string.time_out_error));
                } else if (e instanceof IOException) {
                    apiError(ResourceUtils.getString(R.string.network_error));
                } else if(e instanceof JsonSyntaxException) {
                    apiError(ResourceUtils.getString(R.string.parsing_error));
                } else {
                    apiError(e.getMessage());
                }
            }

            void apiError(String message) {
                BaseApplication.getActiveActivity().isDestroyed();
            }
        });
    }
}
