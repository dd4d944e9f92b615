/*
 * Drives the post-detail screen. requestToGetMyPost shows the loader and asks the model for the
 * post. The model then answers through getPostDetail or apiError, and each of these hides the
 * loader before handing the data or message to the view.
 */
package com.teltanor.android.ui.coco.postdetail.mvp;

import com.teltanor.android.base.BasePresenter;
import com.teltanor.android.model.coco.post.mypost.MyPostResponse;

public class PostDetailPresenter extends BasePresenter<PostDetailContractor.View, PostDetailContractor.Model>
        implements PostDetailContractor.Presenter {


    public PostDetailPresenter(PostDetailContractor.View view) {
        super(view);
    }

    @Override
    protected PostDetailContractor.Model getModel() {
        // Fully qualified because this package has its own, empty PostDetailModel. The model gets
        // this presenter so it can call back.
        return new com.teltanor.android.ui.coco.postdetail.PostDetailModel(this);
    }

    @Override
    public void requestToGetMyPost(String  postId) {
        view.showLoadingView();
        model.requestToGetPostDetail(postId);
    }

    @Override
    public void getPostDetail(MyPostResponse response) {
        view.hideLoadingView();
        view.postDetailResponse(response);
    }

    @Override
    public void apiError(String error) {
        view.hideLoadingView();
        view.showError(error);
    }



}
