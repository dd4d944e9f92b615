/*
 * Binds ContactUsFragment's three text fields and their three layouts by id. It also attaches
 * debouncing click listeners that call btnSubmit and clickBack. unbind nulls those fields and
 * detaches both listeners; it may run only once, because it clears target first and a second call
 * throws.
 */
package com.teltanor.android.ui.coco.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ContactUsFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the bindings were already released.
     */
    private ContactUsFragment target;

    /**
     * Kept only so unbind can remove the listeners from the submit button and the title.
     */
    private View view7f0a0088;
    private View view7f0a02bb;

    public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view is not the named type, so the layout
        // must keep these ids and widget types.
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", TextInputEditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", TextInputEditText.class);
        target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", TextInputEditText.class);
        target.tilName = Utils.findRequiredViewAsType(source, R.id.tilName, "field 'tilName'", TextInputLayout.class);
        target.tilEmail = Utils.findRequiredViewAsType(source, R.id.tilEmail, "field 'tilEmail'", TextInputLayout.class);
        target.tilMessage = Utils.findRequiredViewAsType(source, R.id.tilMessage, "field 'tilMessage'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'btnSubmit'");
        view7f0a0088 = view;
        // Debouncing keeps a quick double tap on submit from running btnSubmit, and so the
        // request, twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnSubmit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTitle, "method 'clickBack'");
        view7f0a02bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickBack();
            }
        });
    }

    @Override
    public void unbind() {
        ContactUsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.etEmail = null;
        target.etMessage = null;
        target.tilName = null;
        target.tilEmail = null;
        target.tilMessage = null;

        // Removing the listeners drops the views' hold on the fragment through the captured
        // target.
        view7f0a0088.setOnClickListener(null);
        view7f0a0088 = null;
        view7f0a02bb.setOnClickListener(null);
        view7f0a02bb = null;
    }
}
