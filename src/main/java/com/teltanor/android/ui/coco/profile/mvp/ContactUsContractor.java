/*
 * Declares the three roles for sending a contact-us request: the presenter's requestToContact
 * starts it, the model's requestContactUs makes the call and answers through contactUsSuccess or
 * apiError, and a success reaches the view's contactUsResponse.
 */
package com.teltanor.android.ui.coco.profile.mvp;

import com.teltanor.android.ModelInterface;
import com.teltanor.android.PresenterInterface;
import com.teltanor.android.ViewInterface;
import com.teltanor.android.model.BaseResponse;
import com.teltanor.android.model.coco.contactus.ContactUsRequest;

import io.reactivex.disposables.Disposable;

public interface ContactUsContractor {

    interface View extends ViewInterface{
        void contactUsResponse(BaseResponse response);
    }

    interface Presenter extends PresenterInterface {
        void requestToContact(ContactUsRequest request);
        void contactUsSuccess(BaseResponse response);
        void apiError(String message);
    }

    interface Model extends ModelInterface {
        Disposable requestContactUs(ContactUsRequest request);
    }
}
