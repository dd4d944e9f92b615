/*
 * Defines the contract for the post-detail screen. The presenter starts a post request and then
 * receives either the response or an error message. The view displays the response, and the model
 * issues the request as a cancellable Disposable.
 */
package com.teltanor.android.ui.coco.postdetail.mvp;

import com.teltanor.android.ModelInterface;
import com.teltanor.android.PresenterInterface;
import com.teltanor.android.ViewInterface;
import com.teltanor.android.model.coco.post.mypost.MyPostResponse;

import io.reactivex.disposables.Disposable;

public interface PostDetailContractor {
    interface Presenter extends PresenterInterface {
        void requestToGetMyPost(String postId);

        void getPostDetail(MyPostResponse response);

        void apiError(String error);
    }

    interface View extends ViewInterface {
        void postDetailResponse(MyPostResponse response);
    }

    interface Model extends ModelInterface {
        /**
         * Returns the subscription so the caller can dispose of it. The presenter passes its
         * postId here as orderId.
         */
        Disposable requestToGetPostDetail(String orderId);

    }
}
