/*
 * A deprecated bottom-sheet dialog base that shows a title, a message and positive and negative
 * buttons, and passes loading, message, navigation and API-error calls on to the hosting
 * BaseActivity. The text setters store strings that onCreateView applies after it inflates
 * getLayout(), adds the optional customLayout into flContainer and binds the views. A
 * BottomSheetBehavior on clBottomSheet ties closing to collapsing: close() collapses the sheet and
 * the state callback then dismisses it. show() needs baseActivity and fragmentManager, which
 * setActivity fills in. onAttach calls it, or a subclass can call it before the first show.
 */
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
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.teltanor.android.DialogInterface;
import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;
import com.teltanor.android.data.source.AppRepository;
import com.teltanor.android.ui.dialog.DialogConnectionErrorRetry;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

@Deprecated
public abstract class BaseSheetFragmentOld extends DialogFragment implements DialogInterface, View.OnClickListener {

    /**
     * Created in onCreateView, so onViewCreated and close() depend on the view having been built
     * first.
     */
    BottomSheetBehavior sheetBehavior;

    /**
     * Comes from the host activity in setActivity, and show() hands it to DialogFragment.show.
     */
    FragmentManager fragmentManager;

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
    /**
     * Looked up by id instead of being bound, so a layout may omit it; onClick sends its taps to
     * close().
     */
    ImageButton btnClose;

    Unbinder unbinder;

    protected BaseActivity baseActivity;

    /**
     * When true btnClose is VISIBLE; when false it is INVISIBLE, so its space in the layout is
     * kept.
     */
    boolean isVisibility = true;
    /**
     * The root view's click listener reads this and dismisses only if isCancelable() is also true.
     */
    boolean isCancelOnOutSideTouch;

    /**
     * The four strings hold text set before the view exists so that onCreateView can apply it;
     * null hides the matching view.
     */
    String title;
    String positive;
    String negative;
    String message;
    ViewGroup view;
    FrameLayout flContainer;
    /**
     * Layout resource inflated into flContainer; 0 means no custom content.
     */
    int customLayout;
    boolean isShowing = false;
    boolean showTitle = true;

    protected AppRepository appRepository = BaseApplication.getAppRepository();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        setActivity((BaseActivity) getLifecycleActivity());
    }

    /**
     * Returns null before attach and after detach, and showKeyboard relies on it being non-null.
     */
    public android.app.Activity getLifecycleActivity() {
        return getActivity();
    }

    protected void setActivity(BaseActivity activity) {
        this.baseActivity = activity;
        fragmentManager = baseActivity.getSupportFragmentManager();
    }

    @Override
    public boolean isShowing() {
        return isShowing;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean isCancelOnOutSideTouch) {
        this.isCancelOnOutSideTouch = isCancelOnOutSideTouch;
    }

    @Override
    public void show() {
        // A sheet that is already showing is dismissed before it is shown again. Any
        // IllegalStateException from that dismissal is swallowed by dismiss().
        if (isShowing) {
            dismiss();
        }
        // The flag is set only when the activity check below passes and the sheet is shown; it
        // stays set until onDismiss runs.
        if (baseActivity != null && !baseActivity.isDestroyed() && !baseActivity.isFinishing()) {
            isShowing = true;
            show(fragmentManager, null);
        }
    }

    public void setVisibilityBtn(boolean isVisibility) {
        this.isVisibility = isVisibility;
    }

    @Override
    public void onDismiss(@NonNull android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        isShowing = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The sheet starts expanded because the callback set in onCreateView dismisses it as soon
        // as it reaches STATE_COLLAPSED.
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void setHeightPercent() {
        int displayHeight = requireActivity().getResources().getDisplayMetrics().heightPixels;
        // For example, a 2000 px tall display gives 1700 px; the value is truncated toward zero.
        int dialogWindowHeight = (int) (displayHeight * 0.85F);
        // Set Bottom Sheet Container height
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) llContainer.getLayoutParams();
        layoutParams.height = dialogWindowHeight;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated without attaching to the container; a tap on it outside the sheet
        // content dismisses when both flags allow it.
        view = (ViewGroup) inflater.inflate(getLayout(), container, false);
        view.setOnClickListener(v -> {
            if (isCancelOnOutSideTouch && isCancelable()) {
                dismiss();
            }
        });

        flContainer = view.findViewById(R.id.flContainer);

        // When customLayout is 0 nothing is inflated and flContainer stays empty.
        if (customLayout != 0) {
            View child = inflater.inflate(customLayout, flContainer, false);
            flContainer.addView(child);
        }

        btnClose = view.findViewById(R.id.btnClose);

        // Binding must follow inflation and come before the setText calls, because they write to
        // the bound fields. The Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // Stored strings are applied now; each null one hides its view with GONE.
        setText(btnNegative, negative);
        setText(btnPositive, positive);
        setText(tvMessage, message);
        setText(tvTitle, title);

        // showTitle is read only here, so it has to be set before the view is created.
        llTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);

        if (btnClose != null) {
            btnClose.setOnClickListener(this);
        }

        // BottomSheetBehavior.from throws IllegalArgumentException unless clBottomSheet has a
        // BottomSheetBehavior in its layout params.
        sheetBehavior = BottomSheetBehavior.from(clBottomSheet);


        btnClose.setVisibility(isVisibility ? View.VISIBLE : View.INVISIBLE);
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Both a user drag down to collapsed and close() end up here and dismiss the
                // dialog.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        return view;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_sheet;
    }

    @Override
    public void setCustomLayout(int customLayout) {
        this.customLayout = customLayout;
    }

    /**
     * Text is rendered as compact-mode HTML, so "<b>Hi</b>" shows a bold Hi. A null textView,
     * meaning the view is not bound yet, is skipped; the stored field then takes effect in
     * onCreateView.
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
    public void setTitle(String title) {
        // Each setter updates the stored field for later view creation and also updates the view
        // now if it is already bound.
        this.title = title;
        setText(tvTitle, title);
    }

    public void showTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
        setText(tvMessage, message);
    }


    @Override
    public void setPositive(String positive) {
        this.positive = positive;
        setText(btnPositive, positive);
    }

    @Override
    public void setNegative(String negative) {
        this.negative = negative;
        setText(btnNegative, negative);
    }

    @Override
    public void onImageChosen(int requestCode, Uri uri) {}

    @Override
    public int getTheme() {
        return Theme.getId(R.style.BottomSheet);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style is set before super.onCreate so that the dialog is built with this theme.
        setStyle(STYLE_NORMAL, getTheme());
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes. onDestroyView clears the dialog's dismiss
        // message so that destroying the view does not dismiss the retained fragment.
        setRetainInstance(true);
    }

    @Override
    public void showLoadingView() {
        // This and the following methods forward to baseActivity when it is set and otherwise do
        // nothing.
        if (baseActivity != null) {
            baseActivity.showLoadingView();
        }
    }

    @Override
    public void hideLoadingView() {
        if (baseActivity != null) {
            baseActivity.hideLoadingView();
        }
    }

    @Override
    public void showLoadingView(int requestCode) {
        if (baseActivity != null) {
            baseActivity.showLoadingView(requestCode);
        }
    }

    @Override
    public void hideLoadingView(int requestCode) {
        if (baseActivity != null) {
            baseActivity.hideLoadingView(requestCode);
        }
    }

    @Override
    public void hideLoadingView(int requestCode, boolean removeImmediate) {
        if (baseActivity != null) {
            baseActivity.hideLoadingView(requestCode, removeImmediate);
        }
    }

    @Override
    public void showWarning(String message) {
        if (baseActivity != null) {
            baseActivity.showWarning(message);
        }
    }

    @Override
    public void showError(String message) {
        if (baseActivity != null) {
            baseActivity.showError(message);
        }
    }

    @Override
    public void showConnectionError(String message) {
        if (baseActivity != null) {
            baseActivity.showConnectionError(message);
        }
    }

    @Override
    public void showWarning(String message, boolean isFinish) {
        if (baseActivity != null) {
            baseActivity.showWarning(message, isFinish);
        }
    }

    @Override
    public void showInfo(String message) {
        if (baseActivity != null) {
            baseActivity.showInfo(message);
        }
    }

    @Override
    public void showInfo(String message, boolean isFinish) {
        if (baseActivity != null) {
            baseActivity.showInfo(message, isFinish);
        }
    }

    @Override
    public void showError(String message, boolean isFinish) {
        if (baseActivity != null) {
            baseActivity.showError(message, isFinish);
        }
    }

    @Override
    public void showConnectionError(String message, boolean isFinish) {
        if (baseActivity != null) {
            baseActivity.showConnectionError(message, isFinish);
        }
    }

    @Override
    public void showSuccess(String title, String message, boolean isFinish) {
        if (baseActivity != null) {
            baseActivity.showSuccess(title, message, isFinish);
        }
    }

    @Override
    public void showTokenExpired(String message) {
        if (baseActivity != null) {
            baseActivity.showTokenExpired(message);
        }
    }

    @Override
    public void showConnectionErrorRetry(String message, DialogConnectionErrorRetry.RetryListener retryListener) {
        if (baseActivity != null) {
            baseActivity.showConnectionErrorRetry(message, retryListener);
        }
    }

    public void showToast(int stringResource) {
        // getResources() throws IllegalStateException if the fragment is not attached.
        showToast(getResources().getString(stringResource));
    }

    @Override
    public void showToast(String message) {
        if (baseActivity != null) {
            baseActivity.showToast(message);
        }
    }

    public void changeActivity(Intent intent) {
        if (baseActivity != null) {
            baseActivity.changeActivity(intent);
        }
    }

    public void changeActivityForResult(Intent intent) {
        if (baseActivity != null) {
            // Request code 0 is used on the activity, so the result goes to the activity's
            // onActivityResult and not to this fragment's.
            baseActivity.startActivityForResult(intent, 0);
        }
    }
    
    public void changeActivity(Class target) {
        if (baseActivity != null) {
            baseActivity.changeActivity(target);
        }
    }

    public void changeActivityClearBackStack(Class target) {
        if (baseActivity != null) {
            baseActivity.changeActivityClearBackStack(target);
        }
    }

    @Override
    public void onDestroyView() {
        // The base getPresenterInterface returns null, so a presenter is closed only when a
        // subclass supplies one.
        if (getPresenterInterface() != null) {
            getPresenterInterface().close();
        }
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
        // The retained instance outlives its views, so their bound fields are cleared.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public PresenterInterface getPresenterInterface() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Only btnClose is handled here; the positive and negative buttons reach their handlers
        // through the binding's click listeners.
        switch (view.getId()) {
            case R.id.btnClose:
                close();
                break;
            default:
                break;
        }
    }

    /**
     * Empty hooks for subclasses; the binding calls them when the buttons are tapped.
     */
    @Override
    @OnClick(R.id.btnPositive)
    public void onClickPositive() {
    }

    @Override
    @OnClick(R.id.btnNegative)
    public void onClickNegative() {
    }

    public void close() {
        // Dismissal is not done here: the collapsed state triggers the callback set in
        // onCreateView.
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("ConstantConditions")
    public void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager input = (InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input method service is taken from getLifecycleActivity(), so this must run while
        // the fragment is attached.
        input.toggleSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        // The focus request and keyboard show are repeated after layout because the window may
        // not yet be focused on the first try; a second toggle would hide a keyboard the first
        // one opened.
        editText.post(() -> {
            editText.requestFocus();
            input.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        });
    }

    public void hideKeyboard() {
        // Hide keyboard
        if (view != null) {
            // Uses the root view's window token; it does nothing before onCreateView has set view.
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void dismiss() {
        try {
            // The keyboard is hidden before super.dismiss() removes the view whose window token it
            // needs.
            hideKeyboard();
            super.dismiss();
        } catch (IllegalStateException illegalStateException) {
            // ignore
        }
    }

    /**
     * Only one pending request is remembered, and a later call replaces both the code and the
     * listener.
     */
    private int reqCode;
    private BaseActivity.Listener listener;

    public void changeActivityForResult(Intent intent, int reqCode, BaseActivity.Listener listener) {
        this.reqCode = reqCode;
        this.listener = listener;
        // This is the fragment's startActivityForResult, so the result comes back to
        // onActivityResult below.
        startActivityForResult(intent, reqCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the code and the listener must match. With reqCode 5, a result for 5 goes to the
        // listener and a result for 7 goes to super. Before any call reqCode is 0, but the null
        // listener sends that case to super.
        if (requestCode == reqCode && listener != null) {
            listener.onActivityResult(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean apiError(String code, String message) {
        // With no host activity the error is reported as unhandled by returning false.
        if (baseActivity != null) {
            return baseActivity.apiError(code, message);
        }
        return false;
    }

}
