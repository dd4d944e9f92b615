/*
 * Declares the news detail roles. The presenter requests one news item by id, the model fetches it
 * and reports back through onReceiveNews or apiError, and the view receives the item through
 * loadNews.
 */
package com.teltanor.android.ui.newsdetail.mvp;

import com.teltanor.android.ModelInterface;
import com.teltanor.android.PresenterInterface;
import com.teltanor.android.ViewInterface;
import com.teltanor.android.model.News;

import io.reactivex.disposables.Disposable;

public interface NewsDetailContractor {

    interface View extends ViewInterface {

        void loadNews(News news);

    }

    interface Presenter extends PresenterInterface {

        void onReceiveNews(News news);

        void apiError(String error);

        void requestNews(String id);

    }

    interface Model extends ModelInterface {

        Disposable requestNews(String id);

        @Override
        void close();

    }

}
