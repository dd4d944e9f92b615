/*
 * Shows categories and subcategories in one flat list where a category row expands in place.
 * Clicking it inserts its subcategories right after it, and clicking again removes them. A
 * category with no subcategories, or any subcategory, reports the choice through Listener. The
 * list passed in is changed directly, and each Category stores in isExpanded how many rows it
 * inserted.
 */
package com.teltanor.android.ui.coco.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltanor.android.R;
import com.teltanor.android.base.Language;
import com.teltanor.android.custom.MyAdapter;
import com.teltanor.android.model.home.Category;
import com.teltanor.android.model.home.Subcategory;
import com.teltanor.android.util.PreferenceUtils;
import com.teltanor.android.util.ResourceUtils;

import java.util.List;
import java.util.regex.Pattern;

public class SpinnerAdapter extends MyAdapter<MyAdapter.ItemViewHolder> {

  /**
   * View-type codes that _getItemViewType returns and onCreateHolder maps back to holder classes.
   */
  int VT_CATEGORY = 1;
  int VT_SUBCATEGORY = 2;

  List<Object> categoryListFilter;
  Listener listener;
  String query;

  public SpinnerAdapter(Listener listener, List<Object> categoryListFilter,
      NoItemListener noItemListener, String query) {
    super(listener);
    this.categoryListFilter = categoryListFilter;
    this.listener = listener;
    this.query = query;
    setNoItemListener(noItemListener);

    // An empty starting list reports zero loaded items right away.
    if (categoryListFilter.isEmpty())
      onLoadFinished(0);
  }

  @Override
  public int _getItemCount() {
    return categoryListFilter.size();
  }

  @Override
  public int _getItemViewType(int pos) {
    // Any entry that is not a Category is shown as a subcategory row.
    if (categoryListFilter.get(pos) instanceof Category)
      return VT_CATEGORY;
    return VT_SUBCATEGORY;
  }

  @Override
  public ItemViewHolder onCreateHolder(int viewType) {
    if (viewType == VT_CATEGORY)
      return new CategoryHolder(this);
    else
      return new SubcategoryHolder(this);
  }

  @Override
  public String getNoItemActionMessage() {
    // The first character of query is tested against the block pattern of the saved language, so
    // query must not be empty here. A mismatch, such as a query that starts in another script,
    // returns the change-language hint; otherwise the method returns null.
    for (Language lang : Language.list)
      if (PreferenceUtils.getCocoLanguage().equalsIgnoreCase(lang.code))
        if(!Pattern.compile(lang.block).matcher("" + query.charAt(0)).matches())
          return ResourceUtils.getString(R.string.hint_change_language);
    return null;
  }

  @Override
  public boolean isLoadMoreEnabled() {
    return false;
  }

  public interface Listener extends MyAdapter.Listener {
    void onClickCategory(Category category, Subcategory subcategory);
  }

  class CategoryHolder extends ItemViewHolder {

    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.ivDrop)
    ImageView ivDrop;
    Category category;

    public CategoryHolder(MyAdapter adapter) {
      super(adapter, R.layout.item_category);
    }

    @Override
    public void update(int pos) {
      super.update(pos);
      category = (Category) categoryListFilter.get(pos);
      tv.setText(category.getName());
      // A non-zero isExpanded turns the arrow over. A category without subcategories hides the
      // arrow.
      ivDrop.setRotation(category.isExpanded() != 0 ? 180f : 0f);
      ivDrop.setVisibility(category.getSubcategoryList().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.ll)
    public void onClick() {
      if (category.getSubcategoryList().isEmpty())
        listener.onClickCategory(category, null);
      else {
        // Subcategories go right after this row. Example: a category at position 3 with 4
        // subcategories fills positions 4 to 7 and sets isExpanded to 4; a later collapse notifies
        // removal of 4 rows from position 4.
        int pos = _getAdapterPosition() + 1;
        if (category.isExpanded() == 0) {
          category.setExpanded(category.getSubcategoryList().size());
          categoryListFilter.addAll(pos, category.getSubcategoryList());
          _notifyItemRangeInserted(pos, category.getSubcategoryList().size());
        } else {
          categoryListFilter.removeAll(category.getSubcategoryList());
          _notifyItemRangeRemoved(pos, category.isExpanded());
          category.setExpanded(0);
        }
        // Rebinds this row so the arrow rotation matches the new isExpanded.
        _notifyItemChanged(_getAdapterPosition());
      }
    }
  }


  class SubcategoryHolder extends ItemViewHolder {

    @BindView(R.id.tv)
    TextView tv;
    Subcategory subcategory;

    public SubcategoryHolder(MyAdapter adapter) {
      super(adapter, R.layout.item_subcategory);
    }

    @Override
    public void update(int pos) {
      super.update(pos);
      subcategory = (Subcategory) categoryListFilter.get(pos);
      tv.setText(subcategory.getName());
    }

    @OnClick(R.id.tv)
    public void onClick() {
      // the parent is the last category listed before this subcategory
      Category category = null;
      // The match uses identity, so the loop stops at this exact object. If the object is not
      // found, the last category in the list is passed.
      for (Object item : categoryListFilter) {
        if (item instanceof Category)
          category = (Category) item;
        else if (item instanceof Subcategory && subcategory == item)
          break;
      }
      listener.onClickCategory(category, subcategory);
    }
  }
}
