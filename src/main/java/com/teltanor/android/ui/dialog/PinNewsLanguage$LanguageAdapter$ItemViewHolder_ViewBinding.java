/*
 * Binds a language row's tv field and sends clicks on that same view to the holder's onClick.
 * Because it implements Unbinder directly, unbind has no base to call: it clears tv and removes
 * the click listener.
 */
package com.teltanor.android.ui.dialog;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class PinNewsLanguage$LanguageAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PinNewsLanguage.LanguageAdapter.ItemViewHolder target;

  private View clickTarget;

  public PinNewsLanguage$LanguageAdapter$ItemViewHolder_ViewBinding(
      final PinNewsLanguage.LanguageAdapter.ItemViewHolder target, View source) {
    this.target = target;

    View view;
    // One view is both the field and the click source, so it is looked up once and then cast with
    // castView.
    view = Utils.findRequiredView(source, R.id.tv, "field 'tv' and method 'onClick'");
    target.tv = Utils.castView(view, R.id.tv, "field 'tv'", CheckedTextView.class);
    clickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PinNewsLanguage.LanguageAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;

    clickTarget.setOnClickListener(null);
    clickTarget = null;
  }
}
