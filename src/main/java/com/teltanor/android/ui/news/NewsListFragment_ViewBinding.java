/*
 * Wires a NewsListFragment's views from a source view. It looks up the language TextView and the
 * RecyclerView by id, stores them in the fragment's fields, and sends debounced clicks on the
 * language view to onClickLanguage. unbind undoes this only once: it clears the fragment's fields
 * and the click listener, and a second call throws.
 */
package com.teltanor.android.ui.news;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class NewsListFragment_ViewBinding implements Unbinder {
  private NewsListFragment target;

  /**
   * Holds the language view so that unbind can still remove its click listener after the
   * fragment's fields are nulled.
   */
  private View view7f0a0047;

  public NewsListFragment_ViewBinding(final NewsListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.actvLanguage, "field 'actvLanguage' and method 'onClickLanguage'");
    target.actvLanguage = Utils.castView(view, R.id.actvLanguage, "field 'actvLanguage'", TextView.class);
    view7f0a0047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLanguage();
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actvLanguage = null;
    target.rv = null;

    view7f0a0047.setOnClickListener(null);
    view7f0a0047 = null;
  }
}
