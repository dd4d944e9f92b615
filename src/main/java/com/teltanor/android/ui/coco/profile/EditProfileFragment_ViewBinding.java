/*
 * Connects EditProfileFragment's layout to its fields and click handlers. The constructor looks up
 * each view by id, casts it into the fragment's field and installs debouncing click listeners that
 * call the fragment's methods. The location layout and its text field both route to onClick, so
 * either opens place search. unbind nulls every field, removes each listener and throws
 * IllegalStateException on a second call.
 */
package com.teltanor.android.ui.coco.profile;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class EditProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is null after unbind, which is how a repeat call is detected.
   */
  private EditProfileFragment target;

  /**
   * Views with listeners are kept here so unbind can detach them after the fragment's fields are
   * cleared.
   */
  private View tilLocationView;

  private View etLocationView;

  private View btnRegisterView;

  private View tvBackTitleView;

  private View clClickImageView;

  @UiThread
  public EditProfileFragment_ViewBinding(final EditProfileFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent or the view is not of the given type, naming
    // the field in its message.
    target.profilePic = Utils.findRequiredViewAsType(source, R.id.iv, "field 'profilePic'", ImageView.class);
    target.tilName = Utils.findRequiredViewAsType(source, R.id.tilName, "field 'tilName'", TextInputLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", TextInputEditText.class);
    target.tilMobile = Utils.findRequiredViewAsType(source, R.id.tilMobile, "field 'tilMobile'", TextInputLayout.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", TextInputEditText.class);
    // This view is both a field and a click source, so it is found once, cast into the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tilLocation, "field 'tilLocation' and method 'onClick'");
    target.tilLocation = Utils.castView(view, R.id.tilLocation, "field 'tilLocation'", TextInputLayout.class);
    tilLocationView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending
    // in the same frame, so a double tap opens one sheet.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.etLocation, "field 'etLocation' and method 'onClick'");
    target.etLocation = Utils.castView(view, R.id.etLocation, "field 'etLocation'", TextInputEditText.class);
    etLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tilPincode = Utils.findRequiredViewAsType(source, R.id.tilPincode, "field 'tilPincode'", TextInputLayout.class);
    target.etPincode = Utils.findRequiredViewAsType(source, R.id.etPincode, "field 'etPincode'", TextInputEditText.class);
    // The submit button, back title and image container are bound only for clicks and are not
    // stored in fragment fields.
    view = Utils.findRequiredView(source, R.id.btnRegister, "method 'onClickGetStarted'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetStarted();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_title, "method 'onClickBack'");
    tvBackTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_click_image, "method 'onClickImage'");
    clClickImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and nulled before anything is cleared, so a second unbind throws instead of
    // clearing twice.
    EditProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profilePic = null;
    target.tilName = null;
    target.etName = null;
    target.tilMobile = null;
    target.etMobile = null;
    target.tilLocation = null;
    target.etLocation = null;
    target.tilPincode = null;
    target.etPincode = null;

    // Removing the listeners stops these views from calling back into the fragment.
    tilLocationView.setOnClickListener(null);
    tilLocationView = null;
    etLocationView.setOnClickListener(null);
    etLocationView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvBackTitleView.setOnClickListener(null);
    tvBackTitleView = null;
    clClickImageView.setOnClickListener(null);
    clClickImageView = null;
  }
}
