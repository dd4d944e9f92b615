/*
 * Coordinates the content screen. requestContent shows the loading view and asks the model for the
 * page, and either model callback hides the loading view before it renders the content or shows
 * the error.
 */
package com.teltanor.android.ui.content.mvp;

import com.teltanor.android.base.BasePresenter;
import com.teltanor.android.model.landing.LanguageRequest;
import com.teltanor.android.model.support.Content;

public class ContentPresenter extends BasePresenter<ContentContractor.View, ContentContractor.Model> implements ContentContractor.Presenter {

    public ContentPresenter(ContentContractor.View view) {
        super(view);
    }

    @Override
    public void loadContent(Content content) {
        view.hideLoadingView();
        view.loadContent(content);
    }

    @Override
    public void requestContent(String url) {
        view.showLoadingView();
        // The language code is read from appRepository at request time, so each fetch uses the
        // language setting current at that moment.
        model.requestContent(url, new LanguageRequest(appRepository.getLanguageCode()));
    }

    @Override
    public void apiError(String message) {
        view.hideLoadingView();
        view.showError(message);
    }

    @Override
    public ContentContractor.Model getModel() {
        return new ContentModel(this);
    }
}
