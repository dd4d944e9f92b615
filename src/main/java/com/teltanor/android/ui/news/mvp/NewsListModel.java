/*
 * Fetches one page of news for a language, category, sort order, offset and limit, and reports
 * every outcome to the presenter through onReceiveNewsList. A successful response passes the
 * categories and the news. A failed response or a transport error passes null lists and a message,
 * so the view can tell failure apart only by the missing data. The request goes through
 * addRequest, and the Disposable it returns is handed back so the presenter can cancel it.
 */
package com.teltanor.android.ui.news.mvp;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseModel;
import com.teltanor.android.model.BaseResponse;
import com.teltanor.android.model.NewsListData;
import com.teltanor.android.model.NewsListRequest;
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

public class NewsListModel extends BaseModel<NewsListContractor.Presenter> implements NewsListContractor.Model {

    public NewsListModel(NewsListContractor.Presenter mPresenter) {
        super(mPresenter);
    }

    @Override
    public Disposable requestNewsList(NewsListRequest request) {
        return addRequest(apiInterface.getNewsList(request.getLanguageCode(),request.getCategory(),
                request.getSory_by(),request.getOffset(),request.getLimit()), new DisposableSingleObserver<BaseResponse<NewsListData>>() {
            @Override
            public void onSuccess(BaseResponse<NewsListData> response) {
                // When isSuccess is true, getData must be non-null, or the calls to
                // getNewsCategories and getNews throw.
                if (response.isSuccess())
                    presenter.onReceiveNewsList(response.getData().getNewsCategories(), response.getData().getNews(),response.getMessage());
                else {

                    // An empty result is delivered as a list load with a "no posts" message, not as an error
                    if(response.getCodeDesc().equalsIgnoreCase("NO_RECORDS_FOUND"))
                    { presenter.onReceiveNewsList(null, null,ResourceUtils.getString(R.string.msg_home_no_post)); }

                  else
                        apiError(response.getMessage());

                }


            }

            @Override
            public void onError(Throwable e) {
                // The checks run from most to least specific. ConnectException and
                // SocketTimeoutException both extend IOException, so they must be tested before
                // the general IOException branch, or their own messages would never be chosen. An
                // HttpException takes its message from the error body through NetworkUtils.
                if (e instanceof HttpException) {
                    ResponseBody body = ((HttpException) e).response().errorBody();
                    apiError(NetworkUtils.getErrorMessage(body));
                } else if (e instanceof ConnectException) {
                    apiError(ResourceUtils.getString(R.string.reach_error));
                } else if (e instanceof SocketTimeoutException) {
                    apiError(ResourceUtils.getString(R.string.time_out_error));
                } else if (e instanceof IOException) {
                    apiError(ResourceUtils.getString(R.string.network_error));
                } else if(e instanceof JsonSyntaxException){
                    apiError(ResourceUtils.getString(R.string.parsing_error));
                }else {
                    apiError(e.getMessage());
                }
            }

            // This helper is local to the observer and does not call the presenter's apiError.
            // Errors reach the view as a list load with null lists, and the loading view is hidden
            // through onReceiveNewsList.
            void apiError(String error) {
                presenter.onReceiveNewsList(null, null, error);
            }
        });
    }
}
