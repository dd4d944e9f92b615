/*
 * Binds the place-search sheet's views into the fields of a SheetPlaceSearch and wires its text
 * and click callbacks, then undoes all of it in unbind. The constructor looks each view up by id
 * in the source view, casts it to the field's type and stores it on the target. Views that carry a
 * listener are also kept in fields of this class so that unbind can detach that listener later.
 * unbind must come after the constructor and only once; it clears this class's fields and
 * listeners before handing off to the base class's unbind.
 */
package com.teltanor.android.ui.dialog.placesearch;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseSheetFragment_ViewBinding;
import com.teltanor.android.custom.DisallowInterceptView;

public class SheetPlaceSearch_ViewBinding extends BaseSheetFragment_ViewBinding {
  /**
   * Set to null by unbind; a null here is what makes a second unbind call throw.
   */
  private SheetPlaceSearch target;

  /**
   * Kept so unbind can remove etTextWatcher from the same view it was added to.
   */
  private View etView;

  private TextWatcher etTextWatcher;

  private View btnClearView;

  private View llCurrentLocationView;

  private View btnAddAddressView;

  private View btnCurrentLocationView;

  private View ivBackView;

  /**
   * Each required lookup fails with the quoted description, which names the field and any method,
   * when the id is missing or the view is of the wrong type.
   */
  public SheetPlaceSearch_ViewBinding(final SheetPlaceSearch target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The same view serves as the target's et field and as the source of text-change events, so it
    // is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.et, "field 'et' and method 'onAfterTextChanged'");
    target.et = Utils.castView(view, R.id.et, "field 'et'", EditText.class);
    etView = view;
    // Only afterTextChanged is forwarded and the other two callbacks are empty, so the target sees
    // the text once per edit, after the change has been applied.
    etTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // The Editable is passed on as a CharSequence, the parameter type that onAfterTextChanged
        // takes.
        target.onAfterTextChanged(Utils.castParam(p0, "afterTextChanged", 0, "onAfterTextChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(etTextWatcher);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", DisallowInterceptView.class);
    view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onClickClear'");
    target.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", ImageButton.class);
    btnClearView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on the clear
    // button reaches onClickClear once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClear();
      }
    });
    target.llPlaceSearch = Utils.findRequiredViewAsType(source, R.id.ll_place_search, "field 'llPlaceSearch'", LinearLayout.class);
    target.cvCardSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'cvCardSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llCurrentLocation, "field 'llCurrentLocation' and method 'onClickAbove'");
    target.llCurrentLocation = Utils.castView(view, R.id.llCurrentLocation, "field 'llCurrentLocation'", LinearLayout.class);
    llCurrentLocationView = view;
    // llCurrentLocation, btnAddAddress and btnCurrentLocation all call onClickAbove and pass the
    // clicked view, so the target has to branch on that view or its id to know which one was
    // tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAbove(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddAddress, "field 'btnAddAddress' and method 'onClickAbove'");
    target.btnAddAddress = Utils.castView(view, R.id.btnAddAddress, "field 'btnAddAddress'", Button.class);
    btnAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAbove(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCurrentLocation, "field 'btnCurrentLocation' and method 'onClickAbove'");
    target.btnCurrentLocation = Utils.castView(view, R.id.btnCurrentLocation, "field 'btnCurrentLocation'", Button.class);
    btnCurrentLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAbove(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onclickBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickBack();
      }
    });
    target.tvUsingGps = Utils.findRequiredViewAsType(source, R.id.tv_using_gps, "field 'tvUsingGps'", TextView.class);
    // touchArea is bound as a plain View with no cast, so a view of any type with this id is
    // accepted.
    target.touchArea = Utils.findRequiredView(source, R.id.view, "field 'touchArea'");
    target.rvRecentLocation = Utils.findRequiredViewAsType(source, R.id.rvRecentLocation, "field 'rvRecentLocation'", RecyclerView.class);
    target.rvSavedAddress = Utils.findRequiredViewAsType(source, R.id.rvSavedAddress, "field 'rvSavedAddress'", RecyclerView.class);
    target.llSavedAddress = Utils.findRequiredViewAsType(source, R.id.llSavedAddress, "field 'llSavedAddress'", LinearLayout.class);
    target.llRecentLocation = Utils.findRequiredViewAsType(source, R.id.llRecentLocation, "field 'llRecentLocation'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SheetPlaceSearch target = this.target;
    // Guards against a double unbind: target is nulled right after this check, so a second call
    // sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the sheet drop its view references once the bindings are gone.
    target.et = null;
    target.searchBar = null;
    target.recyclerView = null;
    target.llContent = null;
    target.btnClear = null;
    target.llPlaceSearch = null;
    target.cvCardSearch = null;
    target.llCurrentLocation = null;
    target.btnAddAddress = null;
    target.btnCurrentLocation = null;
    target.ivBack = null;
    target.tvUsingGps = null;
    target.touchArea = null;
    target.rvRecentLocation = null;
    target.rvSavedAddress = null;
    target.llSavedAddress = null;
    target.llRecentLocation = null;

    ((TextView) etView).removeTextChangedListener(etTextWatcher);
    etTextWatcher = null;
    etView = null;
    // Each listener is detached before its view field is nulled, since after nulling there is no
    // reference left to reach that view.
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    llCurrentLocationView.setOnClickListener(null);
    llCurrentLocationView = null;
    btnAddAddressView.setOnClickListener(null);
    btnAddAddressView = null;
    btnCurrentLocationView.setOnClickListener(null);
    btnCurrentLocationView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // The base class's bindings are released last, after this class's own fields and listeners.
    super.unbind();
  }
}
