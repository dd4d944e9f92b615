/*
 * Sends a contact request through the API and turns every outcome into exactly one presenter
 * callback. A response flagged successful goes to contactUsSuccess, and everything else goes to
 * apiError with a message.
 */
package com.teltanor.android.ui.coco.profile.mvp;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseModel;
import com.teltanor.android.model.BaseResponse;
import com.teltanor.android.model.coco.contactus.ContactUsRequest;
import com.teltanor.android.util.NetworkUtils;
import com.teltanor.android.util.ResourceUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class ContactUsModel extends BaseModel<ContactUsContractor.Presenter> implements ContactUsContractor.Model {
    public ContactUsModel(ContactUsContractor.Presenter presenter) {
        super(presenter);
    }

    @Override
    public Disposable requestContactUs(ContactUsRequest request) {
        // The observer is handed to addRequest together with the call, and the Disposable it
        // returns is passed back to the caller.
        return addRequest(apiInterface.postContactUs(request)
                , new DisposableSingleObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // A response that arrives but is not flagged successful still counts as an
                        // error and carries the server's own message.
                        if(response.isSuccess())
                            presenter.contactUsSuccess(response);
                        else
                            presenter.apiError(response.getMessage());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof HttpException) {
                            // For HTTP error statuses the message is read from the error body
                            // rather than from the exception.
                            ResponseBody body = ((HttpException) throwable).response().errorBody();
                            presenter.apiError(NetworkUtils.getErrorMessage(body));
                        } else if (throwable instanceof SocketTimeoutException) {
                            presenter.apiError(ResourceUtils.getString(R.string.time_out_error));
                        } else if (throwable instanceof IOException) {
                            presenter.apiError(ResourceUtils.getString(R.string.network_error));
                        } else {
                            presenter.apiError(throwable.getMessage());
                        }
                    }
                });
    }
}
