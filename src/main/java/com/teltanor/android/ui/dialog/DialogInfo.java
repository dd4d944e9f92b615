/*
 * Shows an informational message with an OK button, under either the default info title or a given
 * one.
 */
package com.teltanor.android.ui.dialog;

import android.content.DialogInterface;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BaseDialogFragmentOld;
import com.teltanor.android.util.ResourceUtils;

public class DialogInfo extends BaseDialogFragmentOld {

    boolean isFinish;

    public static DialogInfo newInstance(BaseActivity activity){
        DialogInfo dialogInfo = new DialogInfo();
        dialogInfo.setActivity(activity);
        return dialogInfo;
    }

    public void show(String message, boolean isFinish){
        this.isFinish = isFinish;
        setTitle(ResourceUtils.getString(R.string.dialog_title_info));
        setPositive(ResourceUtils.getString(R.string.dialog_btn_ok));
        setMessage(message);
        show();
    }

    public void show(String title,String message, boolean isFinish){
        this.isFinish = isFinish;
        setTitle(title);
        setPositive(ResourceUtils.getString(R.string.dialog_btn_ok));
        setMessage(message);
        show();
    }

    /**
     * Unlike the other dialogs here, finishing depends on dismissal rather than on the OK click.
     * With isFinish set, the activity also finishes when the dialog is closed any other way, such
     * as by a back press.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(isFinish){
            baseActivity.finish();
        }
    }

    @Override
    public void onClickPositive() {
        // Only dismisses; the finish decision is left to onDismiss so it runs once per closing.
        dismiss();
    }
}
