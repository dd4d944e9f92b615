/*
 * Drives the content-page screen: it shows a loading view and asks the model for the page in the
 * stored language. It then hides loading and shows either the page or an error.
 */
package com.teltanor.android.ui.cms.mvp;

import com.teltanor.android.base.BasePresenter;
import com.teltanor.android.model.cms.Cms;
import com.teltanor.android.model.cms.ReqCms;

public class CmsPresenter extends BasePresenter<CmsContractor.View, CmsContractor.Model> implements CmsContractor.Presenter {

    public CmsPresenter(CmsContractor.View view) {
        super(view);
    }

    @Override
    public void onReceiveCmsList(Cms data, String message) {
        // Loading is hidden before the branch, so both outcomes clear it.
        view.hideLoadingView();
        if (data == null) view.showError(message);
        else view.loadCms(data);
    }

    @Override
    public void requestList(Integer id) {
        view.showLoadingView();
        model.requestCmsList(new ReqCms(appRepository.getLanguageCode(), id));
    }

    @Override
    public CmsContractor.Model getModel() {
        return new CmsModel(this);
    }
}
