/*
 * Fetches one post's details for the presenter. The request takes the post id and the current
 * language code, and the observer given to addRequest passes successful data to
 * presenter.getPostDetail. Every failure, whether a success flag of false or a thrown error, goes
 * through apiError to presenter.apiError with a readable message.
 */
package com.teltanor.android.ui.coco.postdetail;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseModel;
import com.teltanor.android.model.BaseResponse;
import com.teltanor.android.model.coco.post.mypost.MyPostResponse;
import com.teltanor.android.ui.coco.postdetail.mvp.PostDetailContractor;
import com.teltanor.android.util.NetworkUtils;
import com.teltanor.android.util.ResourceUtils;
import com.google.gson.JsonSyntaxException;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public class PostDetailModel extends BaseModel<PostDetailContractor.Presenter> implements PostDetailContractor.Model {
  public PostDetailModel(PostDetailContractor.Presenter presenter) {
    super(presenter);
  }

  @Override
  public Disposable requestToGetPostDetail(String id) {
    // The Disposable from addRequest is returned so the caller can dispose of the request.
    return addRequest(apiInterface.getPostDetail(id, appRepository.getLanguageCode()),
        new DisposableSingleObserver<BaseResponse<MyPostResponse>>() {
          @Override
          public void onSuccess(BaseResponse<MyPostResponse> baseResponse) {
            // A response that arrives but reports failure passes the server's own message instead
            // of data.
            if (baseResponse.isSuccess()) {
              presenter.getPostDetail(baseResponse.getData());
            } else {
              apiError(baseResponse.getMessage());
            }
          }

          @Override
          public void onError(Throwable error) {
            // Order matters here. ConnectException and SocketTimeoutException are subclasses of
            // IOException, so they are checked first; otherwise a timeout would show the generic
            // network message. HTTP errors use the message read from the error body.
            if (error instanceof HttpException) {
              apiError(NetworkUtils.getErrorMessage(((HttpException) error).response().errorBody()));
            } else if (error instanceof ConnectException) {
              apiError(ResourceUtils.getString(R.string.reach_error));
            } else if (error instanceof SocketTimeoutException) {
              apiError(ResourceUtils.getString(R.string.time_out_error));
            } else if (error instanceof IOException) {
              apiError(ResourceUtils.getString(R.string.network_error));
            } else if (error instanceof JsonSyntaxException) {
              apiError(ResourceUtils.getString(R.string.parsing_error));
            } else {
              // Any other error passes its raw message, which may be null.
              apiError(error.getMessage());
            }
          }

          void apiError(String errorMessage) {
            presenter.apiError(errorMessage);
          }
        });
  }
}
