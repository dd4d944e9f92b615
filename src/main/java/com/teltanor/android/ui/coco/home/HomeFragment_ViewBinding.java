/*
 * Wires a HomeFragment to its layout with Butter Knife. The constructor looks up each view by id
 * in source, stores most of them in the fragment's fields, and attaches click listeners that call
 * the fragment's handler methods. The binding keeps its own reference to every clicked view so
 * that unbind can detach those listeners. Calls must run in order: construct, then unbind once; a
 * second unbind throws because target is already null.
 */
package com.teltanor.android.ui.coco.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and checked there to tell whether the bindings are still live.
   */
  private HomeFragment target;

  /**
   * Each *View field holds a view whose listener this binding set. btBuy and ivAppShare have no
   * fragment field, so these fields are the only way to reach them.
   */
  private View btSellView;

  private View llAddressView;

  private View tvCategoryView;

  private View btBuyView;

  private View ivAppShareView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another class. The quoted
    // text names the field in that error.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.cocoPostRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'cocoPostRv'", RecyclerView.class);
    // A view that is both a field and a click target is fetched once and then cast, so the field
    // and the listener share one object.
    view = Utils.findRequiredView(source, R.id.btSell, "field 'btSell' and method 'onClickSell'");
    target.btSell = Utils.castView(view, R.id.btSell, "field 'btSell'", MaterialButton.class);
    btSellView = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs its posted
    // re-enable, so a quick double tap calls onClickSell once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSell();
      }
    });
    target.llHead = Utils.findRequiredViewAsType(source, R.id.llHead, "field 'llHead'", LinearLayout.class);
    target.subCategoryTab = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'subCategoryTab'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.llAddress, "field 'llAddress' and method 'onSelectAddress'");
    target.llAddress = Utils.castView(view, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAddress();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tvCategory, "field 'tvCategory' and method 'onClickCategory'");
    target.tvCategory = Utils.castView(view, R.id.tvCategory, "field 'tvCategory'", TextView.class);
    tvCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCategory();
      }
    });
    view = Utils.findRequiredView(source, R.id.btBuy, "method 'onClickBuy'");
    btBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBuy();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAppShare, "method 'onClickAppShare'");
    ivAppShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAppShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call stops here, before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields means the fragment no longer holds views from this layout.
    target.tvLocation = null;
    target.cocoPostRv = null;
    target.btSell = null;
    target.llHead = null;
    target.subCategoryTab = null;
    target.llAddress = null;
    target.toolbar = null;
    target.flContainer = null;
    target.tvCategory = null;

    // Removing each listener drops the view's link to the anonymous listener, which captured
    // target.
    btSellView.setOnClickListener(null);
    btSellView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    tvCategoryView.setOnClickListener(null);
    tvCategoryView = null;
    btBuyView.setOnClickListener(null);
    btBuyView = null;
    ivAppShareView.setOnClickListener(null);
    ivAppShareView = null;
  }
}
