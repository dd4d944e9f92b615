/*
 * Shows a connection-error dialog with a fixed title and an OK button; pressing OK dismisses it
 * and, when requested, finishes the host activity.
 */
package com.teltanor.android.ui.dialog;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BaseDialogFragmentOld;
import com.teltanor.android.util.ResourceUtils;

public class DialogConnectionError extends BaseDialogFragmentOld {

    boolean isFinish;

    public static DialogConnectionError newInstance(BaseActivity activity){
        DialogConnectionError dialog = new DialogConnectionError();
        dialog.setActivity(activity);
        // Not cancelable, so back presses and outside taps do not close it and the user has to
        // press OK.
        dialog.setCancelable(false);
        return dialog;
    }

    public void show(String errorMessage, boolean isFinish){
        this.isFinish = isFinish;
        setTitle(ResourceUtils.getString(R.string.dialog_title_connection_error));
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
