/*
 * Gives each presenter its view, the application's shared repository and a model, and forwards
 * close and API errors to the model and view.
 */
package com.teltanor.android.base;

import com.teltanor.android.ModelInterface;
import com.teltanor.android.PresenterInterface;
import com.teltanor.android.ViewInterface;
import com.teltanor.android.data.source.AppRepository;

public abstract class BasePresenter<View extends ViewInterface, Model extends ModelInterface> implements PresenterInterface {

    protected View view;
    protected AppRepository appRepository;
    protected Model model;

    public BasePresenter(View view) {
        this.appRepository = BaseApplication.getAppRepository();
        this.view = view;
        // getModel runs inside this constructor, so subclass field initialisers have not run yet;
        // only view and appRepository are set when it is called.
        this.model = getModel();
    }

    protected abstract Model getModel();

    @Override
    public void close() {
        if (model != null) {
            model.close();
        }
    }

    @Override
    public boolean apiError(String code, String message) {
        return view.apiError(code, message);
    }

}
