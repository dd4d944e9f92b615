/*
 * Contract for the content-page screen: the presenter asks the model for a page by id, the model
 * answers through onReceiveCmsList, and the presenter passes the result on to the view's loadCms.
 */
package com.teltanor.android.ui.cms.mvp;

import com.teltanor.android.ModelInterface;
import com.teltanor.android.PresenterInterface;
import com.teltanor.android.ViewInterface;
import com.teltanor.android.model.cms.Cms;
import com.teltanor.android.model.cms.ReqCms;

import io.reactivex.disposables.Disposable;

public interface CmsContractor {

    interface View extends ViewInterface {
        void loadCms(Cms cms);
    }

    interface Model extends ModelInterface {
        @Override
        void close();
        Disposable requestCmsList(ReqCms detailsData);
    }

    interface Presenter extends PresenterInterface {

        void requestList(Integer id);
        /**
         * Receives either a page, or null data together with a failure message.
         */
        void onReceiveCmsList(Cms data, String message);
    }
}
