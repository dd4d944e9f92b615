/*
 * Drives the contact-us screen. A request shows the loading view and hands off to the model, and
 * whichever callback the model fires hides the loading view before it shows the result or the
 * error.
 */
package com.teltanor.android.ui.coco.profile.mvp;

import com.teltanor.android.base.BasePresenter;
import com.teltanor.android.model.BaseResponse;
import com.teltanor.android.model.coco.contactus.ContactUsRequest;

public class ContactUsPresenter extends BasePresenter<ContactUsContractor.View, ContactUsContractor.Model> implements ContactUsContractor.Presenter {

    public ContactUsPresenter(ContactUsContractor.View view) {
        super(view);
    }

    @Override
    protected ContactUsContractor.Model getModel() {
        // Passes itself so the model can call back into contactUsSuccess and apiError.
        return new ContactUsModel(this);
    }

    @Override
    public void requestToContact(ContactUsRequest request) {
        view.showLoadingView();
        model.requestContactUs(request);
    }

    @Override
    public void contactUsSuccess(BaseResponse response) {
        view.hideLoadingView();
        view.contactUsResponse(response);
    }

    @Override
    public void apiError(String message) {
        view.hideLoadingView();
        view.showError(message);
    }
}
