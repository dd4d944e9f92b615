/*
 * Connects OtpActivity to its layout. The constructor finds each view by id, stores it in the
 * activity's fields, and attaches listeners that forward pin edits and clicks to activity methods.
 * unbind later clears those fields and detaches the listeners. Views that carry listeners are also
 * kept in this object's own fields, because unbind needs them after the activity's fields have
 * been cleared. Both steps run on the UI thread, and unbind may run only once per binding.
 */
package com.teltanor.android.ui.otp.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.view.PinView;
import com.teltanor.android.R;

public class OtpActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private OtpActivity target;

  private View pinViewRef;
  private TextWatcher pinViewTextWatcher;
  private View btnVerifyRef;
  private View tvResendDescriptionRef;
  private View ivBackRef;

  @UiThread
  public OtpActivity_ViewBinding(OtpActivity target) {
    // Binds against the window's decor view, so every id is searched in the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtpActivity_ViewBinding(final OtpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this description if the id is missing, so a
    // layout without the pin view cannot bind.
    view = Utils.findRequiredView(source, R.id.pinView, "field 'pinView' and method 'onAfterTextChanged'");
    target.pinView = Utils.castView(view, R.id.pinView, "field 'pinView'", PinView.class);
    pinViewRef = view;
    pinViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Only the after-change callback does anything. The edited text is passed on as a
        // CharSequence after every edit of the pin.
        target.onAfterTextChanged(Utils.castParam(p0, "afterTextChanged", 0, "onAfterTextChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(pinViewTextWatcher);
    view = Utils.findRequiredView(source, R.id.btnVerify, "field 'btnVerify' and method 'onClickVerify'");
    target.btnVerify = Utils.castView(view, R.id.btnVerify, "field 'btnVerify'", Button.class);
    btnVerifyRef = view;
    // The debouncing listener drops a click that comes right after another, so a rapid double tap
    // does not call onClickVerify twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVerify();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvResendDescription, "field 'tvResendDescription' and method 'onClickResend'");
    target.tvResendDescription = Utils.castView(view, R.id.tvResendDescription, "field 'tvResendDescription'", TextView.class);
    tvResendDescriptionRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResend();
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.tvInvalidOtp = Utils.findRequiredViewAsType(source, R.id.tvInvalidOtp, "field 'tvInvalidOtp'", TextView.class);
    target.llVerify = Utils.findRequiredViewAsType(source, R.id.ll_verify, "field 'llVerify'", LinearLayout.class);
    // The back icon has no field on the activity. Only its click is bound, to the activity's back
    // handling.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackPressed'");
    ivBackRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtpActivity target = this.target;
    // The first unbind cleared target, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pinView = null;
    target.btnVerify = null;
    target.tvResendDescription = null;
    target.tvMessage = null;
    target.tvInvalidOtp = null;
    target.llVerify = null;

    ((TextView) pinViewRef).removeTextChangedListener(pinViewTextWatcher);
    pinViewTextWatcher = null;
    pinViewRef = null;
    btnVerifyRef.setOnClickListener(null);
    btnVerifyRef = null;
    tvResendDescriptionRef.setOnClickListener(null);
    tvResendDescriptionRef = null;
    ivBackRef.setOnClickListener(null);
    ivBackRef = null;
  }
}
