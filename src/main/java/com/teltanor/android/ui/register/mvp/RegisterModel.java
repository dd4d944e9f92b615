/*
 * Runs the three network calls for registration, profile loading and avatar upload. Each one goes
 * through the inherited addRequest with an anonymous single observer. A success body flagged as
 * successful goes to a presenter callback. Any other outcome is reduced to a single error string
 * for presenter.apiError. The presenter that builds this model receives every callback, so the
 * model holds no screen state of its own.
 */
package com.teltanor.android.ui.register.mvp;

import android.net.Uri;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.base.BaseModel;
import com.teltanor.android.model.BaseResponse;
import com.teltanor.android.model.coco.login.LoginResponse;
import com.teltanor.android.model.coco.post.create.CreatePostResponse;
import com.teltanor.android.model.coco.register.RegisterRequest;
import com.teltanor.android.util.NetworkUtils;
import com.teltanor.android.util.ResourceUtils;
import com.google.gson.JsonSyntaxException;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class RegisterModel extends BaseModel<RegisterContractor.Presenter> implements RegisterContractor.Model {


    RegisterModel(RegisterPresenter presenter) {
        super(presenter);
    }


    @Override
    public Disposable requestUpdateAvatar(Uri imageUri) {
        // The image Uri is wrapped by the inherited image helper under the field name "picture",
        // and the Disposable that addRequest gives back is returned to the caller.
        return addRequest(apiInterface.updateProfileImage(image("picture",imageUri)), new DisposableSingleObserver<BaseResponse<CreatePostResponse>>() {
            @Override
            public void onSuccess(BaseResponse<CreatePostResponse> createPostResponse) {
                // A response can arrive normally but still be marked unsuccessful; its server
                // message then goes through the same error path as a thrown error.
                if (createPostResponse.isSuccess()) {
                    presenter.onUpdateSuccess(createPostResponse.getImgurl());
                } else {
                    apiError(createPostResponse.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // For an HTTP error status, the error body is turned into text by NetworkUtils.
                // The checks must keep this order: ConnectException and SocketTimeoutException are
                // both IOExceptions, so testing IOException first would give them the generic
                // network message.
                if (e instanceof HttpException) {
                    ResponseBody responseBody = ((HttpException) e).response().errorBody();
                    String errorMsg = NetworkUtils.getErrorMessage(responseBody);
                    apiError(errorMsg);
                } else if (e instanceof ConnectException) {
                    apiError(ResourceUtils.getString(R.string.reach_error));
                } else if (e instanceof SocketTimeoutException) {
                    apiError(ResourceUtils.getString(R.string.time_out_error));
                } else if (e instanceof IOException) {
                    apiError(ResourceUtils.getString(R.string.network_error));
                } else if (e instanceof JsonSyntaxException) {
                    // Gson's JsonSyntaxException is unchecked and is not an IOException, so it
                    // needs its own branch. Anything unmatched falls back to the throwable's own
                    // message, which may be null.
                    apiError(ResourceUtils.getString(R.string.parsing_error));
                } else {
                    apiError(e.getMessage());
                }
            }

            // A local helper so that every branch of this observer reaches the presenter the same
            // way.
            void apiError(String error) {
                presenter.apiError(error);
            }
        });
    }

    @Override
    public Disposable requestRegister(RegisterRequest registerRequest) {
        return addRequest(apiInterface.register(registerRequest), new DisposableSingleObserver<BaseResponse<LoginResponse>>() {
            @Override
            public void onSuccess(BaseResponse<LoginResponse> loginResponse) {
                if (loginResponse.isSuccess()) {
                    // The presenter gets the registration data before BaseApplication.setLangauge
                    // runs, so view updates from onReceiveResponse happen first.
                    presenter.onReceiveResponse(loginResponse.getData());
                    BaseApplication.setLangauge();
                } else {
                    presenter.apiError(loginResponse.getMessage());
                }
            }
            @Override
            public void onError(Throwable e) {
                // This mapping has no separate connect-refused or parse-error messages: a
                // ConnectException gets the generic network text, and a JSON error gets its raw
                // message.
                if (e instanceof HttpException) {
                    ResponseBody responseBody = ((HttpException) e).response().errorBody();
                    String errorMsg = NetworkUtils.getErrorMessage(responseBody);
                    presenter.apiError(errorMsg);
                } else if (e instanceof SocketTimeoutException) {
                    presenter.apiError(ResourceUtils.getString(R.string.time_out_error));
                } else if (e instanceof IOException) {
                    presenter.apiError(ResourceUtils.getString(R.string.network_error));
                } else {
                    presenter.apiError(e.getMessage());
                }
            }
        });
    }

    @Override
    public Disposable requestProfileData() {
        return addRequest(apiInterface.getProfileData(), new DisposableSingleObserver<BaseResponse<LoginResponse>>() {
            @Override
            public void onSuccess(BaseResponse<LoginResponse> loginResponse) {
                if (loginResponse.isSuccess()) {
                    // Only the User inside the returned data is forwarded; the rest of the
                    // LoginResponse is dropped.
                    presenter.profileDataSuccess(loginResponse.getData().getUser());
                } else {
                    presenter.apiError(loginResponse.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    ResponseBody responseBody = ((HttpException) e).response().errorBody();
                    String errorMsg = NetworkUtils.getErrorMessage(responseBody);
                    presenter.apiError(errorMsg);
                } else if (e instanceof SocketTimeoutException) {
                    presenter.apiError(ResourceUtils.getString(R.string.time_out_error));
                } else if (e instanceof IOException) {
                    presenter.apiError(ResourceUtils.getString(R.string.network_error));
                } else {
                    presenter.apiError(e.getMessage());
                }
            }
        });
    }
}
