/*
 * Connects DialogInfo's annotated fields to views in its layout and routes button clicks to its
 * handlers. The constructor finds each required view by id and casts it to the field's type. For
 * the three buttons it also keeps the view and sets a debouncing listener that calls btnClose,
 * onNegative or onPositive. unbind reverses all of this and may be called only once.
 */
package com.teltanor.android.ui.coco.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;

/**
 * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
 */
public class DialogInfo_ViewBinding implements Unbinder {
    private DialogInfo target;

    /**
     * Button views are kept so unbind can detach their listeners.
     */
    private View btnCloseView;
    private View btnNegativeView;
    private View btnPositiveView;

    @UiThread
    public DialogInfo_ViewBinding(final DialogInfo target, View source) {
        this.target = target;

        View view;
        // The description string is used in the exception message when the id is missing or the
        // view has the wrong type.
        view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnclose' and method 'btnClose'");
        target.btnclose = Utils.castView(view, R.id.btnClose, "field 'btnclose'", ImageButton.class);
        btnCloseView = view;
        // Debouncing ignores rapid repeat clicks, so one double tap does not run a handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClose();
            }
        });
        // Text views have no click handler, so finding and casting happen in one call.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnNegative, "field 'btnNegative' and method 'onNegative'");
        target.btnNegative = Utils.castView(view, R.id.btnNegative, "field 'btnNegative'", Button.class);
        btnNegativeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNegative();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPositive, "field 'btnPositive' and method 'onPositive'");
        target.btnPositive = Utils.castView(view, R.id.btnPositive, "field 'btnPositive'", Button.class);
        btnPositiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPositive();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogInfo target = this.target;
        // A second unbind throws here instead of failing later on null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnclose = null;
        target.tvTitle = null;
        target.tvMessage = null;
        target.btnNegative = null;
        target.btnPositive = null;

        // Detaching the listeners stops clicks from reaching the dialog after unbind, even if the
        // views are still alive.
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        btnNegativeView.setOnClickListener(null);
        btnNegativeView = null;
        btnPositiveView.setOnClickListener(null);
        btnPositiveView = null;
    }
}
