package com.teltanor.android.base;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;

/**
 * Pop-up pinned to a view on screen: the frame of getLayout() holds the arrows ivPinTop and
 * ivPinBottom around llContainer, into which the Arg's layout is inflated. The window is placed
 * under the anchor with the top arrow, or above it with the bottom arrow when there is not enough
 * room below.
 */
public abstract class BasePinFragment extends HostedDialogFragment {

    /**
     * Target mode of a pop-up as wide as the screen; other modes wrap their content.
     */
    static final int MODE_FULL_WIDTH = 2;


    @BindView(R.id.ivPinTop)
    ImageView ivPinTop;
    @BindView(R.id.ivPinBottom)
    ImageView ivPinBottom;
    @BindView(R.id.llContainer)
    LinearLayout llContainer;

    Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        setActivity((BaseActivity) getActivity());
    }


    /**
     * The frame layout with ivPinTop, llContainer and ivPinBottom.
     */
    public abstract int getLayout();

    /**
     * The pop-up's settings, parsed from the arguments by the subclass.
     */
    public abstract Arg getArg();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle must run before super.onCreate for the style to reach the dialog.
        setStyle(STYLE_NORMAL, R.style.PinDialog);
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(getArg().canceledOnTouchOutside);
        return dialog;
    }

    /**
     * Inflates the frame and the Arg's layout into llContainer, then binds this pop-up's and the
     * subclass's fields together.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        LinearLayout content = view.findViewById(R.id.llContainer);
        inflater.inflate(getArg().layout, content, true);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        place();
    }

    /**
     * Puts the window next to the anchor's rect, in screen coordinates, and the visible arrow
     * under the anchor's centre.
     */
    void place() {
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        View view = getView();
        if (window == null || view == null) {
            return;
        }
        Arg arg = getArg();
        Target target = arg.target;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        boolean fullWidth = arg.fillWidth || target.mode == MODE_FULL_WIDTH;

        view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, fullWidth ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = fullWidth ? screenWidth : view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        int spaceBelow = screenHeight - target.bottom;
        int spaceAbove = target.top;
        boolean below = height <= spaceBelow || spaceBelow >= spaceAbove;
        ivPinTop.setVisibility(below ? View.VISIBLE : View.GONE);
        ivPinBottom.setVisibility(below ? View.GONE : View.VISIBLE);

        int anchorCentre = (target.left + target.right) / 2;
        int x = fullWidth ? 0 : Math.max(0, Math.min(anchorCentre - width / 2, screenWidth - width));
        int maxHeight = below ? spaceBelow : spaceAbove;

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = x;
        params.width = fullWidth ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = height > maxHeight ? maxHeight : WindowManager.LayoutParams.WRAP_CONTENT;
        params.y = below ? target.bottom : target.top - Math.min(height, maxHeight);
        // Screen coordinates, as the anchor's rect is measured on the whole screen.
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(params);

        ImageView arrow = below ? ivPinTop : ivPinBottom;
        view.post(() -> {
            if (getView() != null) {
                int[] location = new int[2];
                arrow.getLocationOnScreen(location);
                arrow.setTranslationX(arrow.getTranslationX() + anchorCentre - location[0] - arrow.getWidth() / 2f);
            }
        });
    }

    public void changeActivity(Class target) {
        if (baseActivity != null) {
            baseActivity.changeActivity(target);
        }
    }

    /**
     * dismiss() throws IllegalStateException after the state is saved; that is swallowed.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (IllegalStateException illegalStateException) {
            // ignore
        }
    }

    @Override
    public void onDestroyView() {
        if (getPresenterInterface() != null) {
            getPresenterInterface().close();
        }
        super.onDestroyView();
    }

    @Override
    public PresenterInterface getPresenterInterface() {
        return null;
    }

    @Override
    public void onImageChosen(int requestCode, Uri uri) {}


    /**
     * Kept as JSON in the arguments, so subclasses add only Gson-safe fields. layout is inflated
     * into llContainer; fillWidth makes the pop-up as wide as the screen.
     */
    public static class Arg {
        boolean canceledOnTouchOutside;
        int layout;
        Target target;
        boolean fillWidth;

        public Arg(boolean canceledOnTouchOutside, int layout, Target target, boolean fillWidth) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            this.layout = layout;
            this.target = target;
            this.fillWidth = fillWidth;
        }
    }

    /**
     * The anchor as plain numbers, so it survives the JSON round trip: its rect on the screen, in
     * pixels, taken when the Target is made, and the mode (2 = as wide as the screen).
     */
    public static class Target {
        int left;
        int top;
        int right;
        int bottom;
        int mode;

        public Target(View anchor, int mode) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            this.left = location[0];
            this.top = location[1];
            this.right = location[0] + anchor.getWidth();
            this.bottom = location[1] + anchor.getHeight();
            this.mode = mode;
        }
    }
}
