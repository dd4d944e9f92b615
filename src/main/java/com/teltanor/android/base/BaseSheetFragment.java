package com.teltanor.android.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;
import com.teltanor.android.data.source.AppRepository;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet configured through an {@link Arg} that the subclass keeps as JSON in its arguments:
 * the Arg's layout is inflated into the sheet frame and its title and button texts are applied.
 * The newer twin of BaseSheetFragmentOld, which is configured through setters.
 */
public abstract class BaseSheetFragment extends HostedDialogFragment implements View.OnClickListener {

    BottomSheetBehavior sheetBehavior;


    @BindView(R.id.llTitle)
    LinearLayout llTitle;
    @BindView(R.id.llContainer)
    LinearLayout llContainer;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.btnPositive)
    Button btnPositive;
    @BindView(R.id.btnNegative)
    Button btnNegative;
    @BindView(R.id.clBottomSheet)
    ConstraintLayout clBottomSheet;
    ImageButton btnClose;

    Unbinder unbinder;

    ViewGroup view;
    FrameLayout flContainer;

    protected AppRepository appRepository = BaseApplication.getAppRepository();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        setActivity((BaseActivity) getActivity());
    }


    /**
     * The sheet's settings, parsed from the arguments by the subclass.
     */
    public abstract Arg getArg();


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Sizes the container to 85% of the display height; takes effect on the next layout pass.
     */
    public void setHeightPercent() {
        int displayHeight = requireActivity().getResources().getDisplayMetrics().heightPixels;
        int dialogWindowHeight = (int) (displayHeight * 0.85F);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) llContainer.getLayoutParams();
        layoutParams.height = dialogWindowHeight;
    }

    /**
     * Inflates the frame and the Arg's layout, then binds this sheet's and the subclass's fields,
     * so they exist when a subclass's onCreateView goes on after super.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Arg arg = getArg();
        view = (ViewGroup) inflater.inflate(getLayout(), container, false);
        // A tap on the root outside the sheet content dismisses unless the sheet is not cancelable.
        view.setOnClickListener(v -> {
            if (isCancelable()) {
                dismiss();
            }
        });

        flContainer = view.findViewById(R.id.flContainer);
        if (arg.layoutId != 0) {
            flContainer.addView(inflater.inflate(arg.layoutId, flContainer, false));
        }

        btnClose = view.findViewById(R.id.btnClose);

        unbinder = ButterKnife.bind(this, view);

        setText(tvTitle, arg.title);
        setText(tvMessage, null);
        setText(btnNegative, arg.btnLeft);
        setText(btnPositive, arg.btnRight);

        btnClose.setOnClickListener(this);
        btnClose.setVisibility(arg.isBackAndCloseVisible ? View.VISIBLE : View.INVISIBLE);

        sheetBehavior = BottomSheetBehavior.from(clBottomSheet);
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Collapsing closes the sheet; a sheet that is not cancelable opens again instead.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    if (isCancelable()) {
                        dismiss();
                    } else {
                        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        return view;
    }

    public int getLayout() {
        return R.layout.dialog_sheet;
    }

    /**
     * A null text hides the view; other text is read as HTML.
     */
    void setText(TextView textView, String text) {
        if (textView != null) {
            if (text != null) {
                textView.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT));
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getTheme() {
        return Theme.getId(R.style.BottomSheet);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle must run before super.onCreate for the theme to be applied to the dialog.
        setStyle(STYLE_NORMAL, getTheme());
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        if (getPresenterInterface() != null) {
            getPresenterInterface().close();
        }
        // Keeps the retained dialog from sending its dismiss message on a destroyed view.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
        // The retained instance outlives its views, so their bound fields are cleared.
        unbinder.unbind();
    }

    @Override
    public PresenterInterface getPresenterInterface() {
        return null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnClose) {
            close();
        }
    }

    @OnClick(R.id.btnPositive)
    public void onClickPositive() {
    }

    @OnClick(R.id.btnNegative)
    public void onClickNegative() {
    }

    /**
     * Collapses the sheet, whose callback then dismisses it.
     */
    public void close() {
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("ConstantConditions")
    public void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager input = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        input.toggleSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        // Shown again after layout, as the window may not be focused on the first try; a second
        // toggle would hide a keyboard the first one opened.
        editText.post(() -> {
            editText.requestFocus();
            input.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        });
    }

    public void hideKeyboard() {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * dismiss() throws IllegalStateException after the state is saved; that is swallowed.
     */
    @Override
    public void dismiss() {
        try {
            hideKeyboard();
            super.dismiss();
        } catch (IllegalStateException illegalStateException) {
            // ignore
        }
    }

    private int reqCode;
    private BaseActivity.Listener listener;

    /**
     * Only the latest request code and listener are kept.
     */
    public void changeActivityForResult(Intent intent, int reqCode, BaseActivity.Listener listener) {
        this.reqCode = reqCode;
        this.listener = listener;
        startActivityForResult(intent, reqCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == reqCode && listener != null) {
            listener.onActivityResult(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onImageChosen(int requestCode, Uri uri) {}


    /**
     * Kept as JSON in the arguments, so subclasses add only Gson-safe fields. btnLeft is the
     * negative button, btnRight the positive one; a null text hides the view.
     */
    public static class Arg {
        boolean isBackAndCloseVisible;
        int layoutId;
        String title;
        String btnLeft;
        String btnRight;
        String imageUrl;

        public Arg(boolean isBackAndCloseVisible, int layoutId, String title, String btnLeft, String btnRight, String imageUrl) {
            this.isBackAndCloseVisible = isBackAndCloseVisible;
            this.layoutId = layoutId;
            this.title = title;
            this.btnLeft = btnLeft;
            this.btnRight = btnRight;
            this.imageUrl = imageUrl;
        }
    }
}
