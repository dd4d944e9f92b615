/*
 * Sends the res-name update request and routes its outcome to the presenter. A response flagged as
 * successful goes to updatedResponse with its message and data. A response flagged as failed, or
 * any thrown error, becomes a single message passed to apiError, with errors turned into text
 * according to their type.
 */
package com.teltanor.android.ui.splash.mvp;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseModel;
import com.teltanor.android.model.BaseResponse;
import com.teltanor.android.model.versionupdate.ResInputRequest;
import com.teltanor.android.model.versionupdate.VersionUpdateResponse;
import com.teltanor.android.util.NetworkUtils;
import com.teltanor.android.util.ResourceUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class SplashModel extends BaseModel<SplashContractor.Presenter> implements SplashContractor.Model {

    public SplashModel(SplashContractor.Presenter presenter) {
        super(presenter);
    }

    @Override
    public Disposable updateResNameInput(ResInputRequest resInputRequest) {
        // The request goes to addRequest with an observer that gets exactly one result or one
        // error.
        return addRequest(apiInterface.updateResName(),
                new DisposableSingleObserver<BaseResponse<VersionUpdateResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<VersionUpdateResponse> verUpdateResp) {
                        // A response that arrives but is flagged unsuccessful is still treated as
                        // an error by the presenter, which gets the server's message.
                        if (verUpdateResp.isSuccess()) {
                            presenter.updatedResponse(verUpdateResp.getMessage(), verUpdateResp.getData());
                        } else {
                            presenter.apiError(verUpdateResp.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            presenter.apiError(NetworkUtils.getErrorMessage(body));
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
