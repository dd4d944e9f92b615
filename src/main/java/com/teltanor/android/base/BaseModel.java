/*
 * Base for models that hold their presenter, take the repository and API client from
 * BaseApplication at construction, and build multipart request pieces: text fields from strings
 * and file parts from URIs.
 */
package com.teltanor.android.base;

import android.net.Uri;

import com.teltanor.android.PresenterInterface;
import com.teltanor.android.data.rest.ApiInterface;
import com.teltanor.android.data.source.AppRepository;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class BaseModel<Presenter extends PresenterInterface> extends AbstractModel {

    protected AppRepository appRepository;
    protected ApiInterface apiInterface;
    protected Presenter presenter;

    public BaseModel(Presenter presenter) {
        appRepository = BaseApplication.getAppRepository();
        apiInterface = BaseApplication.getApiInterface();
        this.presenter = presenter;
    }

    /**
     * Null in, null out; otherwise the string becomes a multipart/form-data body.
     */
    protected RequestBody formData(String value) {
        if (value == null) {
            return null;
        } else {
            return RequestBody.create(MediaType.parse("multipart/form-data"), value);
        }
    }

    /**
     * The URI's path is read as a local file path; the part uses tag as field name and the file's
     * last path segment as filename. A null URI yields null.
     */
    protected MultipartBody.Part image(String tag, Uri uri) {
        MultipartBody.Part multipartBodyPart = null;
        if (uri != null) {
            File file = new File(uri.getPath());
            RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            multipartBodyPart = MultipartBody.Part.createFormData(tag, file.getName(), photo);
        }
        return multipartBodyPart;
    }
}
