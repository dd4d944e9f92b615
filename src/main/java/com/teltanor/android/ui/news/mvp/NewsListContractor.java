/*
 * Declares the three roles for the news list screen. The presenter asks the model for a page of
 * news, the model reports results back through the presenter, and the presenter hands the
 * categories, latest news and a message to the view.
 */
package com.teltanor.android.ui.news.mvp;

import com.teltanor.android.ModelInterface;
import com.teltanor.android.PresenterInterface;
import com.teltanor.android.ViewInterface;
import com.teltanor.android.model.News;
import com.teltanor.android.model.NewsCategory;
import com.teltanor.android.model.NewsListRequest;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface NewsListContractor {

    interface View extends ViewInterface {

        void loadNewsList(List<NewsCategory> categoryList, List<News>latestNews, String message);

    }

    interface Presenter extends PresenterInterface {

        void requestNewsList(NewsListRequest request);

        void onReceiveNewsList(List<NewsCategory> categoryList, List<News>latestNews, String message);

        void apiError(String message);

    }

    interface Model extends ModelInterface {

        /**
         * Returns the subscription so that the caller can cancel a request that is still pending.
         */
        Disposable requestNewsList(NewsListRequest request);

    }

}
