/*
 * Fetches one news item by id, in the language stored in appRepository, and reports the result to
 * the presenter. A response with code 200 and a non-null item goes to onReceiveNews. Code 200
 * without an item, any other code, or a transport failure goes to apiError with a message. The
 * Disposable from addRequest is returned, but NewsDetailPresenter does not keep it.
 */
package com.teltanor.android.ui.newsdetail.mvp;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseModel;
import com.teltanor.android.model.BaseResponse;
import com.teltanor.android.model.News;
import com.teltanor.android.model.Obj;
import com.teltanor.android.util.NetworkUtils;
import com.teltanor.android.util.ResourceUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class NewsDetailModel extends BaseModel<NewsDetailContractor.Presenter> implements NewsDetailContractor.Model {
    NewsDetailModel(NewsDetailPresenter presenter) {
        super(presenter);

    }

    @Override
    public Disposable requestNews(String id) {
        return addRequest(apiInterface.getNews(id,appRepository.getLanguageCode()),
                new DisposableSingleObserver<BaseResponse<Obj<News>>>() {

                    @Override
                    public void onSuccess(BaseResponse<Obj<News>> response) {

                        // Success is judged by the body's code field, not by isSuccess. The item
                        // is also checked for null, so an empty 200 body becomes the error "News
                        // Not Available" instead of a null handed to the view.
                        if (response.getCode() == 200) {
                            if (response.getData() == null || response.getData().getValue() == null)
                                presenter.apiError("News Not Available");
                            else
                                presenter.onReceiveNews(response.getData().getValue());
                        } else {
                            presenter.apiError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // There is no ConnectException branch here, so a refused connection falls
                        // to the IOException branch and shows the network error message.
                        // SocketTimeoutException is tested before IOException so that timeouts
                        // keep their own message.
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
