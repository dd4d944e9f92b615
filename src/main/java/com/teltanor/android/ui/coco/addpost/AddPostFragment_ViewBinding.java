/*
 * Connects an AddPostFragment to the views of its inflated layout and sends their events to its
 * handler methods, then undoes all of it on unbind. The constructor looks up each required view by
 * id in the source view, casts it to the field's type and stores it on the fragment. For the one
 * text field with a watcher and the five clickable views, it also keeps a private reference to the
 * view so unbind can detach the same listeners later. Call unbind once, after construction: it
 * clears the target first, so a second call throws IllegalStateException.
 */
package com.teltanor.android.ui.coco.addpost;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;
import com.teltanor.android.custom.EndCursorEt;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class AddPostFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind tests it for null to detect a repeated call.
   */
  private AddPostFragment target;

  /**
   * Kept together with the watcher below because removeTextChangedListener only removes the exact
   * instance that was added.
   */
  private View etDescriptionView;

  private TextWatcher etDescriptionTextWatcher;

  /**
   * This and the next three view fields exist only so unbind can reach these views and clear their
   * click listeners.
   */
  private View etLocationView;

  private View tilLocationView;

  private View tvTitleView;

  private View btnAddPostView;

  private View rlAddPostImageView;

  @UiThread
  public AddPostFragment_ViewBinding(final AddPostFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a field assignment and a listener.
    View view;
    // If the id is missing or the view is of another class, the lookup fails with an error naming
    // the quoted field rather than storing null.
    target.etPostType = Utils.findRequiredViewAsType(source, R.id.et_post_type, "field 'etPostType'", AppCompatAutoCompleteTextView.class);
    target.etCategory = Utils.findRequiredViewAsType(source, R.id.et_catgory, "field 'etCategory'", AppCompatAutoCompleteTextView.class);
    target.etSubCategory = Utils.findRequiredViewAsType(source, R.id.et_sub_category, "field 'etSubCategory'", AppCompatAutoCompleteTextView.class);
    target.etQuantity = Utils.findRequiredViewAsType(source, R.id.etQuantity, "field 'etQuantity'", TextInputEditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'etPrice'", EndCursorEt.class);
    // Found as a plain View first, so the same object can be cast into the field and have the
    // watcher attached to it.
    view = Utils.findRequiredView(source, R.id.etDescription, "field 'etDescription' and method 'onDoTextChanged'");
    target.etDescription = Utils.castView(view, R.id.etDescription, "field 'etDescription'", TextInputEditText.class);
    etDescriptionView = view;
    // Only onTextChanged forwards anything, and only the new text; the start, before and count
    // arguments are dropped, and the before/after callbacks do nothing.
    etDescriptionTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onDoTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
      }

      @Override
      public void afterTextChanged(Editable arg0) {
      }
    };
    ((TextView) view).addTextChangedListener(etDescriptionTextWatcher);
    // The location field and its surrounding layout (below) both call the same onClick, so a tap
    // on either opens the same action.
    view = Utils.findRequiredView(source, R.id.etLocation, "field 'etLocation' and method 'onClick'");
    target.etLocation = Utils.castView(view, R.id.etLocation, "field 'etLocation'", TextInputEditText.class);
    etLocationView = view;
    // The debouncing listener drops a further click that arrives before the main thread has
    // handled the first, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.etPincode = Utils.findRequiredViewAsType(source, R.id.etPincode, "field 'etPincode'", TextInputEditText.class);
    target.tilQuantity = Utils.findRequiredViewAsType(source, R.id.tilQuantity, "field 'tilQuantity'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tilLocation, "field 'tilLocation' and method 'onClick'");
    target.tilLocation = Utils.castView(view, R.id.tilLocation, "field 'tilLocation'", TextInputLayout.class);
    tilLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tilPincode = Utils.findRequiredViewAsType(source, R.id.tilPincode, "field 'tilPincode'", TextInputLayout.class);
    target.tilPrice = Utils.findRequiredViewAsType(source, R.id.tilPrice, "field 'tilPrice'", TextInputLayout.class);
    target.tilDescription = Utils.findRequiredViewAsType(source, R.id.tilDescription, "field 'tilDescription'", TextInputLayout.class);
    target.tvDescriptionCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'tvDescriptionCount'", TextView.class);
    target.postImagesRv = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'postImagesRv'", RecyclerView.class);
    // The title is both a stored field and a click target routed to onClickTitle.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClickTitle'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitle();
      }
    });
    target.tvBlocked = Utils.findRequiredViewAsType(source, R.id.tvBlocked, "field 'tvBlocked'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_post, "field 'btnAddPost' and method 'onAddPost'");
    target.btnAddPost = Utils.castView(view, R.id.btn_add_post, "field 'btnAddPost'", Button.class);
    btnAddPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPost();
      }
    });
    target.rlSubCategory = Utils.findRequiredViewAsType(source, R.id.rl_SubCategoryView, "field 'rlSubCategory'", TextInputLayout.class);
    target.tvInfoBuy = Utils.findRequiredViewAsType(source, R.id.tvInfoBuy, "field 'tvInfoBuy'", TextView.class);
    // This view gets no fragment field; it is looked up only to receive the click listener, and it
    // is kept only so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.rl_add_post_image, "method 'rlAddPost'");
    rlAddPostImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlAddPost();
      }
    });
  }

  @Override
  public void unbind() {
    AddPostFragment target = this.target;
    // Reached on a second unbind, because the previous call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views that belong to a layout that is
    // being discarded.
    target.etPostType = null;
    target.etCategory = null;
    target.etSubCategory = null;
    target.etQuantity = null;
    target.etPrice = null;
    target.etDescription = null;
    target.etLocation = null;
    target.etPincode = null;
    target.tilQuantity = null;
    target.tilLocation = null;
    target.tilPincode = null;
    target.tilPrice = null;
    target.tilDescription = null;
    target.tvDescriptionCount = null;
    target.postImagesRv = null;
    target.tvTitle = null;
    target.tvBlocked = null;
    target.btnAddPost = null;
    target.rlSubCategory = null;
    target.tvInfoBuy = null;

    ((TextView) etDescriptionView).removeTextChangedListener(etDescriptionTextWatcher);
    etDescriptionTextWatcher = null;
    etDescriptionView = null;
    // Each stored view loses its listener before its reference is dropped, so later clicks no
    // longer reach the fragment.
    etLocationView.setOnClickListener(null);
    etLocationView = null;
    tilLocationView.setOnClickListener(null);
    tilLocationView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    btnAddPostView.setOnClickListener(null);
    btnAddPostView = null;
    rlAddPostImageView.setOnClickListener(null);
    rlAddPostImageView = null;
  }
}
