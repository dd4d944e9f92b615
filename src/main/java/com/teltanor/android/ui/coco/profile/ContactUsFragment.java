/*
 * Collects a name, email and message, validates them in order, and sends them through
 * ContactUsPresenter. onViewCreated creates the presenter and hooks each field so its error clears
 * when edited. btnSubmit stops at the first failing field and shows the error on that field's
 * layout, so only a fully valid form reaches the presenter. On success the presenter calls
 * contactUsResponse, which shows a toast and empties the fields.
 */
package com.teltanor.android.ui.coco.profile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;
import com.teltanor.android.base.BaseFragment;
import com.teltanor.android.model.BaseResponse;
import com.teltanor.android.model.coco.contactus.ContactUsRequest;
import com.teltanor.android.ui.coco.profile.mvp.ContactUsContractor;
import com.teltanor.android.ui.coco.profile.mvp.ContactUsPresenter;
import com.teltanor.android.util.ResourceUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ContactUsFragment extends BaseFragment implements ContactUsContractor.View {
    /**
     * Built in onViewCreated, not exposed through getPresenterInterface, which returns null.
     */
    ContactUsPresenter presenter;

    @BindView(R.id.etName)
    TextInputEditText etName;
    @BindView(R.id.etEmail)
    TextInputEditText etEmail;
    @BindView(R.id.etMessage)
    TextInputEditText etMessage;

    @BindView(R.id.tilName)
    TextInputLayout tilName;
    @BindView(R.id.tilEmail)
    TextInputLayout tilEmail;
    @BindView(R.id.tilMessage)
    TextInputLayout tilMessage;

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_contact_us, parent, false);
    }

    @Override
    public PresenterInterface getPresenterInterface() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created in onViewCreated, so the presenter is null until then and btnSubmit cannot run
        // before it.
        presenter = new ContactUsPresenter(this);

        clearOnEdit(tilName, etName);
        clearOnEdit(tilEmail, etEmail);
        clearOnEdit(tilMessage, etMessage);
    }

    /**
     * Turns off the layout's error as soon as the text is about to change, so a validation message
     * disappears on the first keystroke. The other two callbacks do nothing.
     */
    private void clearOnEdit(TextInputLayout layout, EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                layout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.btnSubmit)
    void btnSubmit() {
        String name = etName.getText().toString();
        String email = etEmail.getText().toString();
        String msg = etMessage.getText().toString();

        // Checks run in this order: empty name, empty email, email format, empty message. Each
        // failure returns, so only one error shows at a time; with an empty name and a bad email,
        // only the name error appears.
        if (name.isEmpty()) {
            tilName.setError(ResourceUtils.getString(R.string.coco_register_empty_name));
            tilName.requestFocus();
            return;
        }
        if (email.isEmpty()) {
            tilEmail.setError(ResourceUtils.getString(R.string.coco_empty_email));
            tilEmail.requestFocus();
            return;
        }
        // matches() requires the whole string to fit the pattern, so trailing text after a valid
        // address fails this check.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            tilEmail.setError(ResourceUtils.getString(R.string.coco_valid_email));
            tilEmail.requestFocus();
            return;
        }
        if (msg.isEmpty()) {
            tilMessage.setError(ResourceUtils.getString(R.string.coco_empty_msg));
            tilMessage.requestFocus();
            return;
        }
        // Reached only when all four checks pass.
        presenter.requestToContact(new ContactUsRequest(name, email, msg));
    }

    @OnClick(R.id.tvTitle)
    void clickBack() {
        // The title acts as a back button and delegates to the activity's back handling.
        getLifecycleActivity().onBackPressed();
    }

    @Override
    public void contactUsResponse(BaseResponse baseResponse) {
        showToast(ResourceUtils.getString(R.string.msg_conact_successfully_sent));
        // Clearing the fields also fires their text watchers, which turn off any error still shown
        // on the layouts.
        etName.setText("");
        etEmail.setText("");
        etMessage.setText("");
    }
}
