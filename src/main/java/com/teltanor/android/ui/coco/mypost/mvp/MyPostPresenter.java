/*
 * Creates its MyPostModel, forwards the screen's requests to it, and turns the model's callbacks
 * into view calls. Every result callback hides the loading view before handing data or an error to
 * the view. deletePost shows the loading view before its request, while requestMyPosts does not.
 */
package com.teltanor.android.ui.coco.mypost.mvp;

import com.teltanor.android.base.BasePresenter;
import com.teltanor.android.model.coco.post.AllPosts;

import java.util.List;

public class MyPostPresenter extends BasePresenter<MyPostContractor.View, MyPostContractor.Model> implements MyPostContractor.Presenter {

    public MyPostPresenter(MyPostContractor.View view) {
        super(view);
    }

    @Override
    protected MyPostContractor.Model getModel() {
        return new MyPostModel(this);
    }

    @Override
    public void myPostResponse(List<AllPosts> allPostsList, String message) {

        view.hideLoadingView();
        // allPostsList is null when the fetch failed, and message then holds the error text.
        view.loadData(allPostsList, message);
    }

    @Override
    public void deletePost(int postId) {
        view.showLoadingView();
        model.requestToDeletePost(postId);
    }

    @Override
    public void deleteSuccess(String message) {
        view.hideLoadingView();
        view.deleteSuccess(message);
    }

    @Override
    public void apiError(String error) {

        view.hideLoadingView();
        view.showError(error);
    }

    /**
     * Unlike deletePost, this shows no loading view, and the Disposable the model returns is
     * dropped.
     */
    public void requestMyPosts(int page, int limit, String postType) {
        model.requestToGetAllPosts(page, limit, postType);
    }


}
