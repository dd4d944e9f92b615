/*
 * Shows a warning message with an OK button, under either the default warning title or a given
 * one; pressing OK dismisses it and finishes the host activity when isFinish was set.
 */
package com.teltanor.android.ui.dialog;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BaseDialogFragmentOld;
import com.teltanor.android.util.ResourceUtils;

public class DialogWarning extends BaseDialogFragmentOld {

    boolean isFinish;

    public static DialogWarning newInstance(BaseActivity activity){
        DialogWarning dialog = new DialogWarning();
        dialog.setActivity(activity);
        return dialog;
    }

    public void show(String message, boolean isFinish){
        this.isFinish = isFinish;
        setTitle(ResourceUtils.getString(R.string.dialog_title_warning));
        setPositive(ResourceUtils.getString(R.string.dialog_btn_ok));
        setMessage(message);
        show();
    }

    /**
     * Same as the single-message form, but with a caller-chosen title; finish is called only from
     * onClickPositive here, not from onDismiss as in DialogInfo.
     */
    public void show(String title,String message, boolean isFinish){
        this.isFinish = isFinish;
        setTitle(title);
        setPositive(ResourceUtils.getString(R.string.dialog_btn_ok));
        setMessage(message);
        show();
    }

    @Override
    public void onClickPositive() {
        dismiss();
        if(isFinish)
            baseActivity.finish();
    }
}
