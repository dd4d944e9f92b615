package com.teltanor.android.base;

import android.content.Context;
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
import androidx.fragment.app.FragmentManager;

import com.teltanor.android.R;

/**
 * Centred message dialog configured through an {@link Arg} that the subclass keeps as JSON in its
 * arguments, so it survives recreation. The Arg's texts are applied in onViewCreated; the setters
 * update the views directly once they exist.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    FragmentManager fragmentManager;

    TextView tvTitle;
    TextView tvMessage;
    Button btnPositive;
    Button btnNegative;
    protected ImageButton btnClose;

    protected BaseActivity baseActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        setActivity((BaseActivity) getActivity());
    }

    /**
     * Also caches the activity's fragment manager, which show() uses.
     */
    protected void setActivity(BaseActivity activity) {
        this.baseActivity = activity;
        fragmentManager = baseActivity.getSupportFragmentManager();
    }

    /**
     * The dialog's settings, parsed from the arguments by the subclass.
     */
    public abstract Arg getArg();

    /**
     * Shows nothing when the host activity is gone or finishing.
     */
    public void show() {
        if (baseActivity != null && !baseActivity.isDestroyed() && !baseActivity.isFinishing()) {
            show(fragmentManager, null);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle must run before super.onCreate for the style to reach the dialog.
        setStyle(STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_base, container, false);

        tvTitle = view.findViewById(R.id.tvTitle);
        tvMessage = view.findViewById(R.id.tvMessage);
        btnPositive = view.findViewById(R.id.btnPositive);
        btnNegative = view.findViewById(R.id.btnNegative);
        btnClose = view.findViewById(R.id.btnClose);

        btnPositive.setOnClickListener(v -> onClickPositive());
        btnNegative.setOnClickListener(v -> onClickNegative());
        if (btnClose != null) {
            btnClose.setOnClickListener(v -> dismiss());
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Arg arg = getArg();
        setCancelable(arg.cancelable);
        setTitle(arg.title);
        setMessage(arg.message);
        setPositive(arg.positiveButton);
        setNegative(arg.negativeButton);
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

    public void setTitle(String title) {
        setText(tvTitle, title);
    }

    public void setMessage(String message) {
        setText(tvMessage, message);
    }

    public void setPositive(String positive) {
        setText(btnPositive, positive);
    }

    public void setNegative(String negative) {
        setText(btnNegative, negative);
    }

    public void onClickPositive() {
        dismiss();
    }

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

    /**
     * Kept as JSON in the arguments, so subclasses add only Gson-safe fields.
     */
    public static class Arg {
        boolean cancelable;
        int code;
        String title;
        String message;
        String positiveButton;
        String negativeButton;

        public Arg(boolean cancelable, int code, String title, String message, String positiveButton, String negativeButton) {
            this.cancelable = cancelable;
            this.code = code;
            this.title = title;
            this.message = message;
            this.positiveButton = positiveButton;
            this.negativeButton = negativeButton;
        }
    }
}
