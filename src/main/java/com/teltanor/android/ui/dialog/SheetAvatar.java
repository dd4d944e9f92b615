/*
 * A sheet for changing an avatar: take a picture with the camera, pick one from the gallery, or
 * remove the current one. newInstance sets the layout, title, outside-tap cancel and the listener
 * straight on the fragment. onViewCreated shows the remove option only when isRemoveVisible was
 * passed as true. Each tap goes to the listener, and these handlers do not dismiss the sheet.
 */
package com.teltanor.android.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BaseSheetFragmentOld;

public class SheetAvatar extends BaseSheetFragmentOld
{
    /**
     * This flag is read in onViewCreated, so it must be set through newInstance before the view
     * exists.
     */
    boolean isRemoveVisible;

    /**
     * The listener is called without a null check, so newInstance must supply it.
     */
    Listener listener;
    @BindView(R.id.tvRemove) TextView tvRemove;

    public SheetAvatar() {}

    public static SheetAvatar newInstance(BaseActivity activity, SheetAvatar.Listener listener, boolean isRemoveVisible)
    {
        SheetAvatar sheetAvatar = new SheetAvatar();
        sheetAvatar.setCustomLayout(R.layout.dialog_avatar);
        sheetAvatar.setActivity(activity);
        sheetAvatar.setValues(listener, isRemoveVisible);
        sheetAvatar.setTitle(activity.getString(R.string.avatar_title));
        sheetAvatar.setCanceledOnTouchOutside(true);
        return sheetAvatar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setValues(SheetAvatar.Listener listener, boolean isRemoveVisible) {
        this.listener = listener;
        this.isRemoveVisible = isRemoveVisible;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvRemove.setVisibility(isRemoveVisible ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tvCamera, R.id.tvGallery})
    public void onClickPick(View view) {
        // Both buttons share this handler, and the clicked view's id picks the source; for
        // example, a tap on tvGallery gives isCamera false.
        listener.onClickPick(view.getId() == R.id.tvCamera);
    }

    @OnClick(R.id.tvRemove)
    public void onClickRemove() {
        listener.onClickRemove();
    }

    public interface Listener
    {
        void onClickPick(boolean isCamera);
        void onClickRemove();
    }
}
