/*
 * Declares the three roles of the my-posts screen and how they talk. The model starts the fetch
 * and delete requests and returns their Disposable. The presenter receives the results back from
 * the model. The view shows the loaded list or the delete outcome.
 */
package com.teltanor.android.ui.coco.mypost.mvp;

import com.teltanor.android.ModelInterface;
import com.teltanor.android.PresenterInterface;
import com.teltanor.android.ViewInterface;
import com.teltanor.android.model.coco.post.AllPosts;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface MyPostContractor {

    interface View extends ViewInterface {

        void loadData(List<AllPosts> allPostsList, String message);

        void deleteSuccess(String message);
    }

    interface Presenter extends PresenterInterface {

        /**
         * Carries both outcomes of a fetch: the model passes a list with the server message, or
         * null with an error text.
         */
        void myPostResponse(List<AllPosts> allPostsList, String message);

        void deletePost(int postId);

        void deleteSuccess(String message);

        void apiError(String error);
    }

    interface Model extends ModelInterface {

        Disposable requestToGetAllPosts(int page, int size, String postType);

        Disposable requestToDeletePost(int postId);

    }
}
