/*
 * Defines the add-post screen's MVP contract: the Presenter starts requests on the Model, the
 * Model returns a Disposable for each network call and reports results back through the
 * Presenter's callbacks, and the Presenter forwards them to the View.
 */
package com.teltanor.android.ui.coco.addpost.mvp;

import com.teltanor.android.ModelInterface;
import com.teltanor.android.PresenterInterface;
import com.teltanor.android.ViewInterface;
import com.teltanor.android.model.coco.post.create.CreatePostRequest;
import com.teltanor.android.model.coco.post.mypost.MyPostResponse;

import io.reactivex.disposables.Disposable;

public interface AddpostContractor {

    interface View extends ViewInterface {
        void postAddedSuccessfully(String message);

        void postDetailResponse(MyPostResponse response);
    }

    interface Model extends ModelInterface {
        Disposable requestToAddPost(CreatePostRequest request);

        Disposable requestToGetPostDetail(String postId);
    }

    interface Presenter extends PresenterInterface {
        void requestToAddPost(CreatePostRequest request);

        void requestToGetMyPost(String postId);

        /**
         * A callback from the Model carrying the fetched post, not a getter.
         */
        void getPostDetail(MyPostResponse response);

        void addPostSuccess(String message);

        void apiError(String error);
    }

}
