/*
 * Declares the three roles of the CMS list screen: the view shows results, the presenter starts
 * requests and receives replies, and the model performs the request and returns a Disposable for
 * it.
 */
package com.teltanor.android.ui.cmslist.mvp;

import com.teltanor.android.ModelInterface;
import com.teltanor.android.PresenterInterface;
import com.teltanor.android.ViewInterface;
import com.teltanor.android.model.BaseRequest;
import com.teltanor.android.model.cms.Cms;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface CmsListContractor {
    interface Model extends ModelInterface {
        Disposable requestCmsList(BaseRequest baseRequest);
        void close();
    }

    interface View extends ViewInterface{

        void loadCmsList(List<Cms> list, String error);
    }

    interface Presenter extends PresenterInterface {

        /**
         * The model calls this with a null list on failure, with error holding the message.
         */
        void onReceiveCmsList(List<Cms> list , String error);

        void requestCmsList();
    }

}
