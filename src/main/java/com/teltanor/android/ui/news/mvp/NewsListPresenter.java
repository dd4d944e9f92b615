/*
 * Drives the news list screen. It shows the loading view for first-page requests and keeps at most
 * one list request in flight by disposing the previous one. It forwards every result to the view
 * after hiding the loading view.
 */
package com.teltanor.android.ui.news.mvp;

import com.teltanor.android.base.BasePresenter;
import com.teltanor.android.model.News;
import com.teltanor.android.model.NewsCategory;
import com.teltanor.android.model.NewsListRequest;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class NewsListPresenter extends BasePresenter<NewsListContractor.View, NewsListContractor.Model>
        implements NewsListContractor.Presenter {
    Disposable disposable;

    public NewsListPresenter(NewsListContractor.View view) {
        super(view);
    }

    @Override
    protected NewsListContractor.Model getModel() {
        return new NewsListModel(this);
    }

    @Override
    public void requestNewsList(NewsListRequest request) {
        // Only the first page, at offset 0, shows the loading view; a later page such as offset 20
        // loads without it. hideLoadingView still runs on every result.
        if (request.getOffset() == 0)
            view.showLoadingView();
        if (disposable != null)
            disposable.dispose();


        // Kept so that the next request cancels this one if it is still loading.
        disposable = model.requestNewsList(request);


    }

    @Override
    public void apiError(String error) {
        view.hideLoadingView();
        view.showError(error);
    }

    @Override
    public void onReceiveNewsList(List<NewsCategory> categoryList, List<News>latestNews, String message) {

        view.hideLoadingView();
        view.loadNewsList(categoryList, latestNews,message);
    }

}
