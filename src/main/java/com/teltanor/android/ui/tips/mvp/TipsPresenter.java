package com.teltanor.android.ui.tips.mvp;

import com.teltanor.android.ModelInterface;
import com.teltanor.android.base.BasePresenter;

/**
 * Presenter of the tips pager. It has no model, so close() has nothing to dispose.
 */
public class TipsPresenter extends BasePresenter<TipsContractor.View, ModelInterface> implements TipsContractor.Presenter {

    public TipsPresenter(TipsContractor.View view) {
        super(view);
    }

    @Override
    protected ModelInterface getModel() {
        return null;
    }
}
