package com.teltanor.android.base;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;

import com.teltanor.android.DialogInterface;
import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;

/**
 * Centred message dialog, the dialog twin of BaseSheetFragmentOld: title, message and button texts
 * are kept in fields so they can be set before the view exists and are applied once it is
 * inflated. There is no view binding for it, so its views are looked up by id.
 */
public abstract class BaseDialogFragmentOld extends HostedDialogFragment implements DialogInterface {


    TextView tvTitle;
    TextView tvMessage;
    Button btnPositive;
    Button btnNegative;
    ImageButton btnClose;

    boolean isCancelOnOutSideTouch = true;

    String title;
    String positive;
    String negative;
    String message;
    int customLayout;
    boolean isShowing = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        setActivity((BaseActivity) getActivity());
    }


    @Override
    public boolean isShowing() {
        return isShowing;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean isCancelOnOutSideTouch) {
        this.isCancelOnOutSideTouch = isCancelOnOutSideTouch;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(isCancelOnOutSideTouch);
        }
    }

    /**
     * Shows nothing when the host activity is gone or finishing.
     */
    @Override
    public void show() {
        if (baseActivity != null && !baseActivity.isDestroyed() && !baseActivity.isFinishing()) {
            isShowing = true;
            show(fragmentManager, null);
        }
    }

    @Override
    public void onDismiss(@NonNull android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        isShowing = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle must run before super.onCreate for the style to reach the dialog.
        setStyle(STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(isCancelOnOutSideTouch);
        return dialog;
    }

    /**
     * Inflates the custom layout when one is set, else getLayout(); either must hold the ids of
     * dialog_base.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(customLayout != 0 ? customLayout : getLayout(), container, false);

        tvTitle = view.findViewById(R.id.tvTitle);
        tvMessage = view.findViewById(R.id.tvMessage);
        btnPositive = view.findViewById(R.id.btnPositive);
        btnNegative = view.findViewById(R.id.btnNegative);
        btnClose = view.findViewById(R.id.btnClose);

        setText(tvTitle, title);
        setText(tvMessage, message);
        setText(btnPositive, positive);
        setText(btnNegative, negative);

        btnPositive.setOnClickListener(v -> onClickPositive());
        btnNegative.setOnClickListener(v -> onClickNegative());
        // These dialogs close through their buttons only.
        if (btnClose != null) {
            btnClose.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        if (getPresenterInterface() != null) {
            getPresenterInterface().close();
        }
        super.onDestroyView();
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_base;
    }

    @Override
    public void setCustomLayout(int customLayout) {
        this.customLayout = customLayout;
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
    public void setTitle(String title) {
        this.title = title;
        setText(tvTitle, title);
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
    public void onClickPositive() {
        dismiss();
    }

    @Override
    public void onClickNegative() {
        dismiss();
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
    public void onImageChosen(int requestCode, Uri uri) {}

    @Override
    public PresenterInterface getPresenterInterface() {
        return null;
    }

}
