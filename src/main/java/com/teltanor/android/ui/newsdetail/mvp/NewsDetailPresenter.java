/*
 * Drives the news detail screen. requestNews shows the loading view and asks the model for the
 * item, and both onReceiveNews and apiError hide it before passing the item or the error to the
 * view. Each call starts a new request without cancelling an earlier one.
 */
package com.teltanor.android.ui.newsdetail.mvp;

import com.teltanor.android.base.BasePresenter;
import com.teltanor.android.model.News;

public class NewsDetailPresenter extends BasePresenter<NewsDetailContractor.View, NewsDetailContractor.Model>
        implements NewsDetailContractor.Presenter {

    public NewsDetailPresenter(NewsDetailContractor.View view) {
        super(view);

    }

    @Override
    public void onReceiveNews(News news) {
        view.hideLoadingView();
        view.loadNews(news);
    }

    @Override
    public void requestNews(String id) {
        view.showLoadingView();
        model.requestNews(id);
    }

    @Override
    public void apiError(String error) {
        view.hideLoadingView();
        view.showError(error);
    }

    @Override
    public NewsDetailContractor.Model getModel() {
        return new NewsDetailModel(this);
    }
}
