/*
 * Fetches a content page over the API and turns every outcome into one presenter call,
 * onReceiveCmsList: the page on success, or null plus a message on any failure.
 */
package com.teltanor.android.ui.cms.mvp;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseModel;
import com.teltanor.android.model.BaseResponse;
import com.teltanor.android.model.Obj;
import com.teltanor.android.model.cms.Cms;
import com.teltanor.android.model.cms.ReqCms;
import com.teltanor.android.util.NetworkUtils;
import com.teltanor.android.util.ResourceUtils;
import com.google.gson.JsonSyntaxException;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public class CmsModel extends BaseModel<CmsContractor.Presenter> implements CmsContractor.Model {

    CmsModel(CmsPresenter presenter) {
        super(presenter);
    }

    @Override
    public Disposable requestCmsList(ReqCms cms) {
        // Only the id from the request is sent; its language code is not passed to getCms.
        return addRequest(apiInterface.getCms(cms.getId()), new DisposableSingleObserver<BaseResponse<Obj<Cms>>>() {

            @Override
            public void onSuccess(BaseResponse<Obj<Cms>> object) {
                // Only code 200 counts as success. Any other code, even when data is present, is
                // reported as an error using the server's message.
                if (object.getCode() == 200) presenter.onReceiveCmsList(object.getData().getValue(), object.getMessage());
                else apiError(object.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                // Order matters here: ConnectException and SocketTimeoutException are subclasses
                // of IOException, so they are tested first to get their own messages. A timeout
                // tested after IOException would show the general network error instead. HTTP
                // errors take their text from the error body.
                if (e instanceof HttpException) apiError(NetworkUtils.getErrorMessage(((HttpException) e).response().errorBody()));
                else if (e instanceof ConnectException) apiError(ResourceUtils.getString(R.string.reach_error));
                else if (e instanceof SocketTimeoutException) apiError(ResourceUtils.getString(R.string.time_out_error));
                else if (e instanceof IOException) apiError(ResourceUtils.getString(R.string.network_error));
                else if (e instanceof JsonSyntaxException) apiError(ResourceUtils.getString(R.string.parsing_error));
                else apiError(e.getMessage());
            }

            // Null data is how the presenter tells a failure from a result.
            void apiError(String msg) {
                presenter.onReceiveCmsList(null, msg);
            }
        });
    }
}
