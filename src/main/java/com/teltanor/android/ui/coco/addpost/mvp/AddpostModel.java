/*
 * Sends the create, update and post-detail network calls for the add-post screen and turns each
 * outcome into a presenter callback. requestToAddPost builds multipart parts for local images,
 * chooses a create or update call by whether the post id is empty, and subscribes through
 * addRequest. Both methods share one error mapping: a server-reported failure or a thrown
 * exception becomes a single presenter.apiError call with a readable message. Success goes to
 * addPostSuccess or getPostDetail.
 */
package com.teltanor.android.ui.coco.addpost.mvp;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseModel;
import com.teltanor.android.model.BaseResponse;
import com.teltanor.android.model.coco.post.create.CreatePostRequest;
import com.teltanor.android.model.coco.post.create.CreatePostResponse;
import com.teltanor.android.model.coco.post.mypost.MyPostResponse;
import com.teltanor.android.ui.coco.addpost.adapter.ImageItem;
import com.teltanor.android.util.NetworkUtils;
import com.teltanor.android.util.ResourceUtils;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Single;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.HttpException;

public class AddpostModel extends BaseModel<AddpostContractor.Presenter> implements AddpostContractor.Model {
    public AddpostModel(AddpostContractor.Presenter presenter) {
        super(presenter);
    }

    @Override
    public Disposable requestToAddPost(CreatePostRequest request) {
        // Only items holding a local Uri become file parts, all under the name "image"; items
        // holding just a URL add nothing. Example: [local, remote, local] gives two parts.
        List<MultipartBody.Part> imagesMultipartList = new ArrayList<>();
        for (ImageItem item: request.getUriList()){
            if (item.getUri() != null)
                imagesMultipartList.add(image("image", item.getUri()));
        }
        // An empty post id selects addPost (new post); any other id selects updatePost and is
        // passed as its own first argument. The form fields are otherwise identical.
        Single<BaseResponse<CreatePostResponse>> single = request.getPostId().isEmpty() ? apiInterface.addPost(
                formData(request.getProduct()),
                formData(request.getProduct_type()),
                formData(request.getPost_type()),
                formData(request.getQuantity()),
                formData(request.getPrice()),
                formData(request.getPlacesId()),
                formData(request.getPlacesTitle()),
                formData(request.getPincode()),
                formData(request.getDescription()),
                formData(request.getCsvImages()),
                formData(appRepository.getLanguageCode()),
                formData(request.getLatitude()),
                formData(request.getLongitude()),
                imagesMultipartList
                ):
                apiInterface.updatePost(
                        request.getPostId(),
                        formData(request.getProduct()),
                        formData(request.getProduct_type()),
                        formData(request.getPost_type()),
                        formData(request.getQuantity()),
                        formData(request.getPrice()),
                        formData(request.getPlacesId()),
                        formData(request.getPlacesTitle()),
                        formData(request.getPincode()),
                        formData(request.getDescription()),
                        formData(request.getCsvImages()),
                        formData(appRepository.getLanguageCode()),
                        formData(request.getLatitude()),
                        formData(request.getLongitude()),
                        imagesMultipartList
                );

        // The observer is handed to addRequest, whose Disposable is returned so the caller can
        // cancel the request.
        return addRequest(single,new DisposableSingleObserver<BaseResponse<CreatePostResponse>>() {
            @Override
            public void onSuccess(@NonNull BaseResponse<CreatePostResponse> baseResponse) {
                // A response can arrive normally yet report failure; its server message is then
                // treated as an error.
                if (baseResponse.isSuccess()) {
                    // The message is chosen by the same empty-post-id test as the call, so a
                    // create shows the "added" text and an update shows the "updated" text.
                    presenter.addPostSuccess(ResourceUtils.getString(
                            request.getPostId().isEmpty() ?
                                    R.string.msg_post_added_success :
                                    R.string.msg_post_update_success));
                } else {
                    apiError(baseResponse.getMessage());
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                // Branch order matters: ConnectException and SocketTimeoutException are both
                // IOException subclasses, so they must be tested before the general IOException
                // branch or they would get the generic network message.
                if (throwable instanceof HttpException) {
                    // For an HTTP error status, the message is pulled from the response's error
                    // body.
                    apiError(NetworkUtils.getErrorMessage(((HttpException) throwable).response().errorBody()));
                } else if (throwable instanceof ConnectException) {
                    apiError(ResourceUtils.getString(R.string.reach_error));
                } else if (throwable instanceof SocketTimeoutException) {
                    apiError(ResourceUtils.getString(R.string.time_out_error));
                } else if (throwable instanceof IOException) {
                    apiError(ResourceUtils.getString(R.string.network_error));
                } else if (throwable instanceof JsonSyntaxException) {
                    apiError(ResourceUtils.getString(R.string.parsing_error));
                } else {
                    // Fallback for any other throwable; the raw message may be null.
                    apiError(throwable.getMessage());
                }
            }

            // Local helper so every failure branch ends in the single presenter.apiError callback.
            void apiError(String errorMessage) {
                presenter.apiError(errorMessage);
            }
        });
    }

    @Override
    public Disposable requestToGetPostDetail(String postId) {
        // Fetches one post by id in the current language; on success, only the response's data
        // part is passed to the presenter.
        return addRequest(apiInterface.getPostDetail(postId, appRepository.getLanguageCode()), new DisposableSingleObserver<BaseResponse<MyPostResponse>>() {
            @Override
            public void onSuccess(@NonNull BaseResponse<MyPostResponse> baseResponse) {
                if (baseResponse.isSuccess()) {
                    presenter.getPostDetail(baseResponse.getData());
                } else {
                    apiError(baseResponse.getMessage());
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                // Same mapping and branch order as in requestToAddPost.
                if (throwable instanceof HttpException) {
                    apiError(NetworkUtils.getErrorMessage(((HttpException) throwable).response().errorBody()));
                } else if (throwable instanceof ConnectException) {
                    apiError(ResourceUtils.getString(R.string.reach_error));
                } else if (throwable instanceof SocketTimeoutException) {
                    apiError(ResourceUtils.getString(R.string.time_out_error));
                } else if (throwable instanceof IOException) {
                    apiError(ResourceUtils.getString(R.string.network_error));
                } else if (throwable instanceof JsonSyntaxException) {
                    apiError(ResourceUtils.getString(R.string.parsing_error));
                } else {
                    apiError(throwable.getMessage());
                }
            }

            void apiError(String errorMessage) {
                presenter.apiError(errorMessage);
            }
        });
    }
}
