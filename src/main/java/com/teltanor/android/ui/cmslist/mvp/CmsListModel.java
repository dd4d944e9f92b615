/*
 * Fetches the CMS page list from the API and reports it to the presenter. requestCmsList hands the
 * API call and an observer to addRequest and returns its Disposable; the observer turns each
 * outcome into one onReceiveCmsList call, with the data on success and a null list plus a message
 * on failure. Replies with a code other than 200 and thrown errors both go through apiError, so
 * the presenter handles them the same way.
 */
package com.teltanor.android.ui.cmslist.mvp;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseModel;
import com.teltanor.android.model.BaseRequest;
import com.teltanor.android.model.BaseResponse;
import com.teltanor.android.model.Obj;
import com.teltanor.android.model.cms.Cms;
import com.teltanor.android.util.NetworkUtils;
import com.teltanor.android.util.ResourceUtils;
import com.google.gson.JsonSyntaxException;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.HttpException;

public class CmsListModel extends BaseModel<CmsListContractor.Presenter> implements CmsListContractor.Model {

    /**
     * Package-private, so only code in this package, such as the presenter, creates it.
     */
    CmsListModel(CmsListPresenter presenter) {
        super(presenter);
    }

    @Override
    public Disposable requestCmsList(BaseRequest baseRequest) {
       return addRequest(apiInterface.getCmsList(baseRequest),
                                         new DisposableSingleObserver<BaseResponse<Obj<List<Cms>>>>() {
                                        @Override
                                        public void onSuccess(BaseResponse<Obj<List<Cms>>> response) {
                                            // Only a 200 code in the response body counts as
                                            // success; any other code is treated as failure with
                                            // the server's message even though the HTTP call
                                            // itself completed.
                                            if (response.getCode()==200) {
                                                presenter.onReceiveCmsList(
                                                    response.getData().getValue(),
                                                    response.getMessage()
                                                );
                                            } else {
                                                apiError(response.getMessage());
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Order matters: ConnectException and
                                            // SocketTimeoutException are both IOException
                                            // subclasses, so they must be tested before the
                                            // general IOException branch or they would get the
                                            // generic network message.
                                            if (e instanceof HttpException) {
                                                // HTTP error statuses carry their message in the
                                                // error body, which NetworkUtils turns into text.
                                                apiError(NetworkUtils.getErrorMessage(
                                                    ((HttpException) e).response().errorBody()));
                                            } else if (e instanceof ConnectException) {
                                                apiError(ResourceUtils.getString(R.string.reach_error));
                                            } else if (e instanceof SocketTimeoutException) {
                                                apiError(ResourceUtils.getString(R.string.time_out_error));
                                            } else if (e instanceof IOException) {
                                                apiError(ResourceUtils.getString(R.string.network_error));
                                            } else if (e instanceof JsonSyntaxException) {
                                                apiError(ResourceUtils.getString(R.string.parsing_error));
                                            } else {
                                                // Any other failure passes its own message, which
                                                // may be null.
                                                apiError(e.getMessage());
                                            }

                                        }

                                        // Single failure path: the null list tells the view to
                                        // show the error instead of adding items.
                                        void apiError(String error) {
                                            presenter.onReceiveCmsList(null, error);
                                        }
                                    }
        );
    }
}
