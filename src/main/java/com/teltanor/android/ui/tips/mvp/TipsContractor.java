package com.teltanor.android.ui.tips.mvp;

import com.teltanor.android.PresenterInterface;
import com.teltanor.android.ViewInterface;
import com.teltanor.android.model.tips.Tips;

import java.util.List;

/**
 * Contract for the tips pager. The tips are built on the screen itself, so there is no model.
 */
public interface TipsContractor {

    interface View extends ViewInterface {
        void loadTipsList(List<Tips> tipsList);
    }

    interface Presenter extends PresenterInterface {
    }
}
