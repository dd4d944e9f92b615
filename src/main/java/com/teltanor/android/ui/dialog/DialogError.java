/*
 * Shows an error message under the info title with an OK button; pressing OK dismisses it and
 * finishes the host activity when isFinish was set.
 */
package com.teltanor.android.ui.dialog;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BaseDialogFragmentOld;
import com.teltanor.android.util.ResourceUtils;

public class DialogError extends BaseDialogFragmentOld {

    boolean isFinish;

    /**
     * Left cancelable, unlike DialogConnectionError; in this class the activity is finished only
     * from onClickPositive.
     */
    public static DialogError newInstance(BaseActivity activity){
        DialogError dialog = new DialogError();
        dialog.setActivity(activity);
        return dialog;
    }

    public void show(String errorMessage, boolean isFinish){
        this.isFinish = isFinish;
        setTitle(ResourceUtils.getString(R.string.dialog_title_info));
        setPositive(ResourceUtils.getString(R.string.dialog_btn_ok));
        setMessage(errorMessage);
        show();
    }

    @Override
    public void onClickPositive() {
        dismiss();
        if(isFinish)
            baseActivity.finish();
    }
}
