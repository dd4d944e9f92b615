/*
 * Runs the fetch and delete requests for the screen through BaseModel.addRequest and turns each
 * outcome into one presenter call. A successful fetch passes the server list on. A
 * NO_RECORDS_FOUND reply becomes an empty list with a local message. Any other fetch failure
 * becomes myPostResponse with a null list, not presenter.apiError. A delete reports success
 * through deleteSuccess and every failure through presenter.apiError. Both observers map
 * exceptions to the same resource messages by type.
 */
package com.teltanor.android.ui.coco.mypost.mvp;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseModel;
import com.teltanor.android.model.BaseResponse;
import com.teltanor.android.model.coco.post.PostResponse;
import com.teltanor.android.util.NetworkUtils;
import com.teltanor.android.util.ResourceUtils;
import com.google.gson.JsonSyntaxException;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.HttpException;

public class MyPostModel extends BaseModel<MyPostContractor.Presenter> implements MyPostContractor.Model {

    public MyPostModel(MyPostContractor.Presenter presenter) {
        super(presenter);
    }

    @Override
    public Disposable requestToGetAllPosts(int page, int size, String postType) {

        return addRequest(apiInterface.getUserPosts(page, size, postType),
                new DisposableSingleObserver<BaseResponse<PostResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<PostResponse> model) {

                        if (model.isSuccess()) {
                            presenter.myPostResponse(model.getData().getAllPosts(), model.getMessage());
                        } else if (model.getCodeDesc().equalsIgnoreCase("NO_RECORDS_FOUND")) {
                            presenter.myPostResponse(new ArrayList<>(), ResourceUtils.getString(R.string.msg_home_no_post));
                        } else {
                            apiError(model.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Order matters: ConnectException and SocketTimeoutException are both
                        // IOException subclasses, so they must be tested before the generic
                        // IOException branch or they would get the network message.
                        if (e instanceof HttpException) {
                            // For an HTTP error status, the message comes from the response's
                            // error body through NetworkUtils.
                            apiError(NetworkUtils.getErrorMessage(((HttpException) e).response().errorBody()));
                        } else if (e instanceof ConnectException) {
                            apiError(ResourceUtils.getString(R.string.reach_error));
                        } else if (e instanceof SocketTimeoutException) {
                            apiError(ResourceUtils.getString(R.string.time_out_error));
                        } else if (e instanceof IOException) {
                            apiError(ResourceUtils.getString(R.string.network_error));
                        } else if (e instanceof JsonSyntaxException) {
                            // JsonSyntaxException is unchecked and not an IOException, so the
                            // IOException branch never catches it.
                            apiError(ResourceUtils.getString(R.string.parsing_error));
                        } else {
                            // Fallback for anything else; the raw exception message may be null.
                            apiError(e.getMessage());
                        }
                    }

                    // Fetch errors go out as a null list with the message, so the view gets them
                    // through loadData.
                    void apiError(String error) {
                        presenter.myPostResponse(null, error);
                    }
                });

    }

    @Override
    public Disposable requestToDeletePost(int postId) {

        // The post id is sent as its decimal string form.
        return addRequest(apiInterface.deletePost(String.valueOf(postId)),
                new DisposableSingleObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse model) {

                        if (model.isSuccess()) {
                            presenter.deleteSuccess(ResourceUtils.getString(R.string.msg_mypost_deleted));
                        } else {
                            apiError(model.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            apiError(NetworkUtils.getErrorMessage(((HttpException) e).response().errorBody()));
                        } else if (e instanceof ConnectException) {
                            apiError(ResourceUtils.getString(R.string.reach_error));
                        } else if (e instanceof SocketTimeoutException) {
                            apiError(ResourceUtils.getString(R.string.time_out_error));
                        } else if (e instanceof IOException) {
                            apiError(ResourceUtils.getString(R.string.network_error));
                        } else if (e instanceof JsonSyntaxException) {
                            apiError(ResourceUtils.getString(R.string.parsing_error));
                        } else {
                            apiError(e.getMessage());
                        }
                    }

                    // Unlike the fetch, delete errors go to presenter.apiError, which hides
                    // loading and shows the error.
                    void apiError(String error) {
                        presenter.apiError(error);
                    }
                });
    }
}
