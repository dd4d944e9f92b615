/*
 * Connects RegisterActivity to its layout. The constructor finds each view by id in the given
 * source view and assigns the activity's fields. It also wires clicks on the location layout, the
 * location field and the register button to activity methods. unbind reverses this, and only once.
 * Views that carry listeners are kept here so unbind can detach those listeners after the
 * activity's fields are nulled.
 */
package com.teltanor.android.ui.register.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View tilLocationRef;
  private View etLocationRef;
  private View btnRegisterRef;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the decor view, so ids are searched across the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Fields without listeners use findRequiredViewAsType, which finds and casts in one step. It
    // fails if the id is missing or the view is of another type.
    target.tilName = Utils.findRequiredViewAsType(source, R.id.tilName, "field 'tilName'", TextInputLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", TextInputEditText.class);
    target.tilMobile = Utils.findRequiredViewAsType(source, R.id.tilMobile, "field 'tilMobile'", TextInputLayout.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.tilLocation, "field 'tilLocation' and method 'onClick'");
    target.tilLocation = Utils.castView(view, R.id.tilLocation, "field 'tilLocation'", TextInputLayout.class);
    tilLocationRef = view;
    // The location layout and the location field both call the same onClick, so a tap on either
    // opens the place search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.etLocation, "field 'etLocation' and method 'onClick'");
    target.etLocation = Utils.castView(view, R.id.etLocation, "field 'etLocation'", TextInputEditText.class);
    etLocationRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tilAddress = Utils.findRequiredViewAsType(source, R.id.tilAddress, "field 'tilAddress'", TextInputLayout.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'onClickGetStarted'");
    target.btnRegister = Utils.castView(view, R.id.btnRegister, "field 'btnRegister'", Button.class);
    btnRegisterRef = view;
    // Debounced, so a second tap right after the first does not call onClickGetStarted again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetStarted();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // The first unbind clears target, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tilName = null;
    target.etName = null;
    target.tilMobile = null;
    target.etMobile = null;
    target.tilLocation = null;
    target.etLocation = null;
    target.tilAddress = null;
    target.etAddress = null;
    target.btnRegister = null;

    // Removing the click listeners drops the references to the activity that the views hold.
    tilLocationRef.setOnClickListener(null);
    tilLocationRef = null;
    etLocationRef.setOnClickListener(null);
    etLocationRef = null;
    btnRegisterRef.setOnClickListener(null);
    btnRegisterRef = null;
  }
}
