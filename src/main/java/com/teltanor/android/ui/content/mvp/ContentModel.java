/*
 * Fetches the content for a URL together with a language request and reports back to the presenter
 * with exactly one call per request. That call is loadContent with the response data, or apiError
 * with a message.
 */
package com.teltanor.android.ui.content.mvp;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseModel;
import com.teltanor.android.model.BaseResponse;
import com.teltanor.android.model.landing.LanguageRequest;
import com.teltanor.android.model.support.Content;
import com.teltanor.android.util.NetworkUtils;
import com.teltanor.android.util.ResourceUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class ContentModel extends BaseModel<ContentContractor.Presenter> implements ContentContractor.Model {
    /**
     * Package-private and typed to ContentPresenter, so only classes in this package can build it,
     * as ContentPresenter.getModel does.
     */
    ContentModel(ContentPresenter presenter) {
        super(presenter);
    }

    @Override
    public Disposable requestContent(String url, LanguageRequest languageRequest) {
        return addRequest(apiInterface.getContent(url, languageRequest)
                , new DisposableSingleObserver<BaseResponse<Content>>() {
                    @Override
                    public void onSuccess(BaseResponse<Content> response) {
                        // Success here means the body's code field equals 200, with no success
                        // flag involved. Any other code, for example 404 inside the body of an
                        // HTTP 200 reply, goes to apiError with the server message.
                        if(response.getCode() == 200)
                            presenter.loadContent(response.getData());
                        else
                            presenter.apiError(response.getMessage());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Non-2xx HTTP replies arrive here as HttpException, and their message is
                        // parsed from the error body.
                        if (throwable instanceof HttpException) {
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
