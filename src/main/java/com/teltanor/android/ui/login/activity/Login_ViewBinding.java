/*
 * Connects Login's views to its fields and handler methods. The constructor looks up each required
 * view in the given root, assigns tilMobile and etMobile, and installs an editor-action listener,
 * a text watcher and three click listeners that forward to Login. It keeps its own references to
 * the listened views so that unbind can detach every listener and clear the fields. Unbind may run
 * only once.
 */
package com.teltanor.android.ui.login.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class Login_ViewBinding implements Unbinder {
  private Login target;

  private View etMobileView;
  private TextWatcher etMobileTextWatcher;
  private View tvTermsView;
  private View tvPrivacyView;
  private View btnGetOtpView;

  public Login_ViewBinding(Login target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public Login_ViewBinding(final Login target, View source) {
    this.target = target;

    View view;
    target.tilMobile = Utils.findRequiredViewAsType(source, R.id.tilMobile, "field 'tilMobile'", TextInputLayout.class);
    // findRequiredView fails if the id is absent; the description string names the field and
    // methods for that failure's message.
    view = Utils.findRequiredView(source, R.id.etMobile, "field 'etMobile', method 'onEtMobileAction', and method 'onAfterTextChanged'");
    target.etMobile = Utils.castView(view, R.id.etMobile, "field 'etMobile'", TextInputEditText.class);
    etMobileView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return target.onEtMobileAction(textView, actionId, keyEvent);
      }
    });
    // Only afterTextChanged forwards to Login; the other two callbacks are deliberately empty.
    etMobileTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onAfterTextChanged(Utils.castParam(editable, "afterTextChanged", 0, "onAfterTextChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(etMobileTextWatcher);
    view = Utils.findRequiredView(source, R.id.tvTerms, "method 'onClickTerms'");
    tvTermsView = view;
    // DebouncingOnClickListener ignores rapid repeated taps, so a double tap on any of the three
    // views doesn't fire its handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTerms();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrivacy, "method 'onClickPrivacy'");
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGetOtp, "method 'onClickGetOtp'");
    btnGetOtpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickGetOtp();
      }
    });
  }

  @Override
  public void unbind() {
    Login target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tilMobile = null;
    target.etMobile = null;

    ((TextView) etMobileView).setOnEditorActionListener(null);
    ((TextView) etMobileView).removeTextChangedListener(etMobileTextWatcher);
    // The watcher is removed using the same instance stored at bind time, which is why it is kept
    // in a field until here.
    etMobileTextWatcher = null;
    etMobileView = null;
    tvTermsView.setOnClickListener(null);
    tvTermsView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
    btnGetOtpView.setOnClickListener(null);
    btnGetOtpView = null;
  }
}
