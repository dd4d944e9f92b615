/*
 * Declares the roles for loading page content. The presenter's requestContent starts a fetch, the
 * model's requestContent performs it with a language request, and results return through
 * loadContent or apiError before the view's loadContent renders them.
 */
package com.teltanor.android.ui.content.mvp;

import com.teltanor.android.ModelInterface;
import com.teltanor.android.PresenterInterface;
import com.teltanor.android.ViewInterface;
import com.teltanor.android.model.landing.LanguageRequest;
import com.teltanor.android.model.support.Content;

import io.reactivex.disposables.Disposable;

public interface ContentContractor {

    interface View extends ViewInterface{
        void loadContent(Content content);
    }

    interface Presenter extends PresenterInterface{
        void requestContent(String url);
        void loadContent(Content content);
        void apiError(String message);
    }

    interface Model extends ModelInterface{
        @Override
        void close();

        Disposable requestContent(String url, LanguageRequest languageRequest);
    }
}
