/*
 * Connects the CMS list view with its model: requestCmsList builds a request carrying the stored
 * language code, and replies are passed unchanged to the view.
 */
package com.teltanor.android.ui.cmslist.mvp;

import com.teltanor.android.base.BasePresenter;
import com.teltanor.android.model.BaseRequest;
import com.teltanor.android.model.cms.Cms;

import java.util.List;

public class CmsListPresenter extends BasePresenter<CmsListContractor.View, CmsListContractor.Model> implements CmsListContractor.Presenter {
    public CmsListPresenter(CmsListContractor.View view) {
        super(view);
    }

    @Override
    public CmsListContractor.Model getModel() {
        // Each call returns a new model tied to this presenter, so its replies come back through
        // onReceiveCmsList.
        return new CmsListModel(this);
    }

    @Override
    public void onReceiveCmsList(List<Cms> list , String error) {
        view.loadCmsList(list , error);
    }

    @Override
    public void requestCmsList() {
        model.requestCmsList(new BaseRequest (appRepository.getLanguageCode()));
    }
}
