/*
 * Sits between the add-post view and AddpostModel. getModel gives the model this presenter, so
 * model results come back to the callback methods here. Each request method shows the loading view
 * before starting the call. The model's observers end a request with exactly one of getPostDetail,
 * addPostSuccess or apiError, and each of these hides the loading view before passing the result
 * to the view.
 */
package com.teltanor.android.ui.coco.addpost.mvp;

import com.teltanor.android.base.BasePresenter;
import com.teltanor.android.model.coco.post.create.CreatePostRequest;
import com.teltanor.android.model.coco.post.mypost.MyPostResponse;

public class AddpostPresenter extends BasePresenter<AddpostContractor.View, AddpostContractor.Model> implements AddpostContractor.Presenter{

    public AddpostPresenter(AddpostContractor.View view) {
        super(view);
    }

    @Override
    protected AddpostContractor.Model getModel() {
        return new AddpostModel(this);
    }

    @Override
    public void requestToAddPost(CreatePostRequest request) {
        view.showLoadingView();
        this.model.requestToAddPost(request);
    }

    @Override
    public void requestToGetMyPost(String postId) {
        view.showLoadingView();
        this.model.requestToGetPostDetail(postId);
    }

    @Override
    public void getPostDetail(MyPostResponse response) {
        view.hideLoadingView();
        view.postDetailResponse(response);
    }

    @Override
    public void addPostSuccess(String message) {
        view.hideLoadingView();
        view.postAddedSuccessfully(message);
    }

    @Override
    public void apiError(String error) {
        view.hideLoadingView();
        // Failures from both request types arrive here, so the view cannot tell which request
        // failed.
        view.showError(error);
    }
}
