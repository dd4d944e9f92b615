/*
 * Shows a screen where the user picks notification locations and categories, then saves the picks
 * through the presenter. onCreate asks the presenter for the list. loadNotification takes the
 * NotiData, marks states and categories from the saved settings, and shows one RecyclerView: a
 * location tree adapter followed by a category adapter. The tree is flattened into stateList.
 * Expanding a state or city inserts its children right after it, and injectPos carries the
 * expanded row to the load callbacks. Each node's Boolean checked has three states, true for all,
 * false for some and null for none; clicks push the value down to loaded children and recompute
 * the parents, and clickSave walks the tree back into NotificationItem rows.
 */
package com.teltanor.android.ui.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.custom.MyAdapter;
import com.teltanor.android.model.City;
import com.teltanor.android.model.Local;
import com.teltanor.android.model.NotiData;
import com.teltanor.android.model.NotificationItem;
import com.teltanor.android.model.SaveNotificationRequest;
import com.teltanor.android.model.State;
import com.teltanor.android.model.home.Category;
import com.teltanor.android.ui.notification.mvp.NotificationContractor;
import com.teltanor.android.ui.notification.mvp.NotificationPresenter;
import com.teltanor.android.util.PreferenceUtils;
import com.teltanor.android.util.Separate;
import com.teltanor.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends BaseActivity implements NotificationContractor.View {

  @BindView(R.id.rv) RecyclerView rv;

  /**
   * Built when the field is initialised, with this activity as its view, so it already exists when
   * onCreate calls requestList.
   */
  NotificationContractor.Presenter presenter = new NotificationPresenter(this);

  public static Intent createIntent(Context context) {
    return new Intent(context, NotificationActivity.class);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The rows are not built here; loadNotification builds them from the data.
    presenter.requestList();
  }

  @Override public int getLayout() {
    return R.layout.activity_notification;
  }

  @OnClick(R.id.clickBack) void clickBack() {
    finish();
  }

  /**
   * Set by loadNotification and read by clickSave, the two loaders and the category adapter.
   */
  NotiData notiData;

  /**
   * Turns the three-level tree back into NotificationItem rows of country, state, city and subcity
   * ids, where 0 stands for the whole level. A checked state 4 in country 1 yields
   * NotificationItem(1, 4, 0, 0). A partly checked state contributes its checked cities, and a
   * partly checked city contributes its checked locals. Levels whose children were never loaded
   * fall back to the saved rows for that state or city.
   */
  @OnClick(R.id.btSave) void clickSave() {
    List<NotificationItem> locationData = new ArrayList<>();
    for (State state : notiData.getStateList()) {

      // A null state contributes nothing, so unchecking a state drops all of its rows.
      if (state.getChecked() != null) {

        if (state.getChecked()) {
          locationData.add(new NotificationItem(Integer.parseInt(state.getCountryId()), Integer.parseInt(state.getId()), 0, 0));
        } else {
          if (state.getCityList() != null) {
            for (City city : state.getCityList()) {
              if (city.getChecked() != null) {
                if (city.getChecked()) {
                  locationData.add(new NotificationItem(Integer.parseInt(state.getCountryId()), Integer.parseInt(state.getId()),
                      Integer.parseInt(city.getId()), 0));
                } else {
                  if (city.getLocalList() != null) {
                    for (Local local : city.getLocalList()) {
                      if (local.getChecked() != null) {
                        if (local.getChecked()) {
                          locationData.add(new NotificationItem(Integer.parseInt(state.getCountryId()), Integer.parseInt(state.getId()),
                              Integer.parseInt(city.getId()), Integer.parseInt(local.getId())));
                        }
                      }
                    }
                  } else {
                    // Cities never loaded: keep the previously saved entries
                    for (NotificationItem notificationItem : notiData.getLocationData()) {
                      // Saved rows are matched by city id only, and each match is copied as is,
                      // including its subcity id.
                      if (city.getId().equals(String.valueOf(notificationItem.getCityId()))) {
                        locationData.add(notificationItem);
                      }
                    }
                  }
                }
              }
            }
          } else {
            // States never expanded: keep the previously saved entries
            for (NotificationItem notificationItem : notiData.getLocationData()) {
              if (state.getId().equals(String.valueOf(notificationItem.getStateId()))) {
                locationData.add(notificationItem);
              }
            }
          }
        }
      }
    }

    // Separate gets "," as separator, getKey as mapper and a filter that keeps checked categories
    // other than the id 0 entry, so the "All" row never adds a key of its own.
    String notificationCategories = new Separate<Category>(notiData.getCategoryList(), ",", Category::getKey, category -> {
      return category.isChecked() && category.getId() != 0;
    }).getValue();
    // Index 0 is always the "All" entry inserted in loadNotification, so when it is checked the individual
    // keys are replaced by "ALL".
    if (notiData.getCategoryList().get(0).isChecked()) notificationCategories = "ALL";

    // Notifications are enabled only when there is at least one location row and at least one
    // category key. Appending "" turns each value into a String, so a null token or device id is
    // sent as the text "null".
    SaveNotificationRequest saveNotificationRequest =
        new SaveNotificationRequest(!locationData.isEmpty() && !notificationCategories.isEmpty(), notificationCategories, locationData,
            PreferenceUtils.getFCMToken() + "", "android", ViewUtils.getDeviceId() + "");
    presenter.updateNotification(saveNotificationRequest);
  }

  @Override public PresenterInterface getPresenterInterface() {
    return presenter;
  }

  @Override public void onUpdated() {
    showToast(getString(R.string.notification_updated));
  }

  /**
   * Marks states from the saved rows and categories from the user's saved key list, prepends the
   * "All" category and builds both adapters. A null NotiData shows errorMessage with a retry that
   * asks for the list again.
   */
  @SuppressLint("StringFormatMatches") @Override public void loadNotification(NotiData notiData, String errorMessage) {
    this.notiData = notiData;
    if (notiData != null) {
      for (State state : notiData.getStateList()) {
        // true: whole state saved, false: only some cities, null: none
        Boolean checked = null;
        // Only the first saved row for the state decides. City id 0 means the whole state was
        // saved; any other city id marks the state partly checked. For example, a saved row for
        // state 4 with city id 9 leaves state 4 false.
        for (NotificationItem notificationItem : notiData.getLocationData()) {
          if (state.getId().equals(String.valueOf(notificationItem.getStateId()))) {
            checked = notificationItem.getCityId() == 0;
            break;
          }
        }
        state.setChecked(checked);
      }
      // allChecked starts true only when the user has a saved key list, and it drops to false as
      // soon as any category stays unchecked.
      boolean allChecked = notiData.getUser().getNotification_categories() != null;
      if (allChecked) {
        for (Category category : notiData.getCategoryList()) {
          // Each saved key is compared with the category key as text, and "ALL" checks every
          // category. With keys "3,5" and categories 3, 5 and 7, only 3 and 5 are checked, and
          // allChecked ends false.
          for (String key : notiData.getUser().getNotification_categories().split(",")) {
            if (key.equals(String.valueOf(category.getKey())) || key.equals("ALL")) {
              category.setChecked(true);
              break;
            }
          }
          if (!category.isChecked()) {
            allChecked = false;
          }
        }
      }
      // "All" entry at the top of the categories
      Category cat = new Category(0, getString(R.string.coco_all), "all", "", "", null);
      // Id 0 is how the category click handler and clickSave recognise this entry, so a real
      // category with id 0 would be treated the same way.
      cat.setChecked(allChecked);
      // The insert at index 0 happens before the category adapter is built, so its header count
      // and its rows include this entry.
      notiData.getCategoryList().add(0, cat);

      // stateList starts with only the states. Cities and locals are spliced in as rows are
      // expanded.
      stateList.addAll(notiData.getStateList());
      // The location adapter comes first in the ConcatAdapter, so its header and rows sit above
      // the categories.
      ConcatAdapter concatAdapter = new ConcatAdapter(notificationAdapter = new NotificationAdapter(), new CategoryAdapter());
      rv.setAdapter(concatAdapter);
    } else {
      showConnectionErrorRetry(errorMessage, () -> presenter.requestList());
    }
  }

  List<Object> stateList = new ArrayList<>();
  NotificationAdapter notificationAdapter;

  /**
   * Inserts the cities right after the state at injectPos, so injectPos must still point at that
   * state when this runs, including after an asynchronous presenter reply. A fully checked state
   * passes true down. A partly checked state looks each city up in the saved items when its cities
   * first load, and a city is fully checked when its subcity id is 0; on a later expand the cities
   * keep the checks the user gave them.
   */
  @Override public void loadCityList(List<City> cityList) {
    State state = (State) stateList.get(injectPos);
    for (City city : cityList) {
      city.setState(state);
      if (state.getChecked() != null) {
        // A fully checked state pushes true to every city on each expand, not only the first one.
        if (state.getChecked()) {
          city.setChecked(state.getChecked());
        } else if (state.getCityList() == null) {
          Boolean checked = null;
          for (NotificationItem notificationItem : notiData.getLocationData()) {
            if (city.getId().equals(String.valueOf(notificationItem.getCityId()))) {
              checked = notificationItem.getSubcityId() == 0;
              break;
            }
          }
          city.setChecked(checked);
        }
      } else {
        // An unchecked state gives every city null.
        city.setChecked(state.getChecked());
      }
    }
    state.setCityList(cityList);
    state.setExpanded(true);
    // The rows are inserted after their checks are set, so they are drawn with them. For a state
    // at position 2 with three cities, rows 3 to 5 are inserted and row 2 redraws its arrow.
    stateList.addAll(injectPos + 1, cityList);
    notificationAdapter._notifyItemRangeInserted(injectPos + 1, cityList.size());
    notificationAdapter._notifyItemChanged(injectPos);
  }

  /**
   * Written by both holders' onClickExpand and read by loadCityList and loadLocalList. As one
   * field, it holds only the latest expanded row.
   */
  int injectPos = 0;

  /**
   * Same as loadCityList, one level down. On the first load a local counts as checked only if its
   * id appears in the saved items.
   */
  @Override public void loadLocalList(List<Local> localList) {
    City city = (City) stateList.get(injectPos);
    for (Local local : localList) {
      local.setCity(city);
      if (city.getChecked() != null) {
        if (city.getChecked()) {
          local.setChecked(city.getChecked());
        } else if (city.getLocalList() == null) {
          Boolean checked = null;
          for (NotificationItem notificationItem : notiData.getLocationData()) {
            if (local.getId().equals(String.valueOf(notificationItem.getSubcityId()))) {
              checked = true;
              break;
            }
          }
          local.setChecked(checked);
        }
      } else {
        local.setChecked(city.getChecked());
      }
    }
    city.setLocalList(localList);
    city.setExpanded(true);
    // For a city at position 5 with two locals, rows 6 and 7 are inserted after it, and row 5
    // redraws.
    stateList.addAll(injectPos + 1, localList);
    notificationAdapter._notifyItemRangeInserted(injectPos + 1, localList.size());
    notificationAdapter._notifyItemChanged(injectPos);
  }

  /**
   * Shows stateList as a flat list under a header row. Each entry's class picks its holder, so the
   * order of stateList is the visible tree order.
   */
  class NotificationAdapter extends MyAdapter<MyAdapter.ItemViewHolder> {

    final int VT_STATE = 1;
    final int VT_CITY = 2;
    final int VT_LOCAL = 3;

    public NotificationAdapter() {
      super(null);
    }

    /**
     * Any type other than city or local, VT_STATE included, gets a StateHolder.
     */
    @Override public ItemViewHolder onCreateHolder(int viewType) {
      switch (viewType) {
        case VT_CITY:
          return new CityHolder(this);
        case VT_LOCAL:
          return new LocalHolder(this);
      }
      return new StateHolder(this);
    }

    @Override public int _getItemViewType(int position) {

      Object obj = stateList.get(position);
      if (obj instanceof State) return VT_STATE;
      if (obj instanceof City) return VT_CITY;
      if (obj instanceof Local) return VT_LOCAL;
      return super._getItemViewType(position);
    }

    @Override public int _getItemCount() {
      return stateList.size();
    }

    class Header extends ItemViewHolder {

      public Header(MyAdapter adapter) {
        super(adapter, R.layout.activity_notification_noti_header);
      }
    }

    @Override public ItemViewHolder getHeader() {
      return super.getHeader();
    }

    @Override public ItemViewHolder onCreateHeaderHolder() {
      return new Header(this);
    }

    @Override public boolean isHeaderEnabled() {
      return true;
    }

    @Override public boolean isLoadMoreEnabled() {
      return false;
    }

    class StateHolder extends ItemViewHolder {

      @BindView(R.id.iv) public ImageView iv;

      @BindView(R.id.tv) public CheckedTextView tv;

      public StateHolder(MyAdapter adapter) {
        super(adapter, R.layout.activity_notification_noti_state);
      }

      State state;

      @Override public void update(int position) {
        super.update(position);
        state = (State) stateList.get(position);

        tv.setText(state.getState_name());
        // The arrow turns 90 degrees when the row is expanded. The checkbox shows empty for null,
        // checked for true and semi for false.
        iv.setRotation(state.isExpanded() ? 90 : 0);
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
            state.getChecked() == null ? R.drawable.checkbox_accent_13
                : state.getChecked() ? R.drawable.ic_checkbox_checked_green_13 : R.drawable.ic_checkbox_semi_13, 0, 0, 0);
      }

      /**
       * Collapsing removes every visible descendant. Expanding reuses loaded cities through
       * loadCityList, or asks the presenter when none are loaded yet.
       */
      @OnClick(R.id.iv) public void onClickExpand() {
        injectPos = _getAdapterPosition();
        if (state.getCityList() == null) state.getCityList();
        if (state.isExpanded()) {
          state.setExpanded(false);
          // Collapse expanded cities first so their locals are removed too
          for (City city : state.getCityList()) {
            if (city.isExpanded()) {
              city.setExpanded(false);
              stateList.removeAll(city.getLocalList());
              // indexOf runs after the locals are removed, so the removed range starts right after
              // the city. Example: a city at position 4 with two locals removes rows 5 and 6.
              notificationAdapter._notifyItemRangeRemoved(stateList.indexOf(city) + 1, city.getLocalList().size());
            }
          }

          // By now only the cities remain below the state, so they form one block starting at
          // injectPos + 1.
          stateList.removeAll(state.getCityList());
          notificationAdapter._notifyItemRangeRemoved(injectPos + 1, state.getCityList().size());
        } else {
          if (state.getCityList() == null) {
            // No rows are inserted here. They appear only when loadCityList runs with the cities.
            presenter.requestCityList(state.getId());
          } else {
            loadCityList(state.getCityList());
          }
        }
        // Redraws the arrow. On the path that reuses loaded cities, loadCityList has already
        // notified this row too.
        update(_getAdapterPosition());
      }

      /**
       * Clicking toggles between null and true, so a partly checked (false) state becomes null and
       * clears everything under it. The value is then pushed to loaded cities and their locals,
       * and only rows present in stateList are notified.
       */
      @OnClick(R.id.tv) public void onClick() {
        state.setChecked(state.getChecked() == null ? true : null);
        update(_getAdapterPosition());
        // With no cities loaded, clickSave uses the state's value alone.
        if (state.getCityList() == null) return;
        for (City city : state.getCityList()) {
          city.setChecked(state.getChecked());
          if (stateList.contains(city)) {
            notificationAdapter._notifyItemChanged(stateList.indexOf(city));
          }

          if (city.getLocalList() != null) {
            for (Local local : city.getLocalList()) {
              local.setChecked(city.getChecked());
              if (stateList.contains(local)) {
                notificationAdapter._notifyItemChanged(stateList.indexOf(local));
              }
            }
          }
        }
      }
    }

    class CityHolder extends ItemViewHolder {

      @BindView(R.id.iv) public ImageView iv;

      @BindView(R.id.tv) public CheckedTextView tv;

      public CityHolder(MyAdapter adapter) {
        super(adapter, R.layout.activity_notification_noti_city);
      }

      City city;

      @Override public void update(int position) {
        super.update(position);
        city = (City) stateList.get(position);

        tv.setText(city.getCity_name());
        iv.setRotation(city.isExpanded() ? 90 : 0);
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
            city.getChecked() == null ? R.drawable.checkbox_accent_13
                : city.getChecked() ? R.drawable.ic_checkbox_checked_green_13 : R.drawable.ic_checkbox_semi_13, 0, 0, 0);
      }

      /**
       * Works like the state expand one level down: collapsing removes the locals after this row,
       * and expanding reuses or requests them.
       */
      @OnClick(R.id.iv) public void onClickExpand() {
        injectPos = _getAdapterPosition();
        if (city.isExpanded()) {
          city.setExpanded(false);
          stateList.removeAll(city.getLocalList());
          notificationAdapter._notifyItemRangeRemoved(injectPos + 1, city.getLocalList().size());
        } else {
          if (city.getLocalList() == null) {
            presenter.requestLocalList(city.getId());
          } else {
            loadLocalList(city.getLocalList());
          }
        }
        update(_getAdapterPosition());
      }

      /**
       * Toggles between null and true, pushes the value to loaded locals, then recomputes the
       * parent state.
       */
      @OnClick(R.id.tv) public void onClick() {
        city.setChecked(city.getChecked() == null ? true : null);
        update(_getAdapterPosition());

        if (city.getLocalList() != null) {
          for (Local local : city.getLocalList()) {
            local.setChecked(city.getChecked());
            if (stateList.contains(local)) {
              notificationAdapter._notifyItemChanged(stateList.indexOf(local));
            }
          }
        }

        // Recompute the parent state: all checked, partly checked or none
        State state = city.getState();
        // With three cities of which only this one is true, the state becomes false. All three
        // true make it true, and all null make it null. A city that is false counts toward some.
        boolean allChecked = true;
        boolean anyChecked = false;
        // The state's city list is non-null here, because this row was inserted by loadCityList,
        // which sets it.
        for (City cityItem : state.getCityList()) {
          if (cityItem.getChecked() == null || cityItem.getChecked() != null && !cityItem.getChecked()) {
            allChecked = false;
          }
          if (cityItem.getChecked() != null) {
            anyChecked = true;
          }
        }
        if (allChecked) {
          state.setChecked(true);
        } else {
          if (anyChecked) {
            state.setChecked(false);
          } else {
            state.setChecked(null);
          }
        }
        notificationAdapter._notifyItemChanged(stateList.indexOf(state));
      }
    }

    class LocalHolder extends ItemViewHolder {

      @BindView(R.id.tv) public CheckedTextView tv;

      public LocalHolder(MyAdapter adapter) {
        super(adapter, R.layout.activity_notification_noti_local);
      }

      Local local;

      @Override public void update(int position) {
        super.update(position);
        local = (Local) stateList.get(position);

        tv.setText(local.getSub_city_name());
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
            local.getChecked() == null ? R.drawable.checkbox_accent_13
                : local.getChecked() ? R.drawable.ic_checkbox_checked_green_13 : R.drawable.ic_checkbox_semi_13, 0, 0, 0);
      }

      /**
       * Recomputes two levels after the toggle: first the city from its locals, then the state
       * from its cities. A partly checked city therefore makes its state partly checked as well.
       */
      @OnClick(R.id.tv) public void onClick() {
        local.setChecked(local.getChecked() == null ? true : null);
        update(_getAdapterPosition());

        // Recompute the parent city
        City city = local.getCity();
        // Example: a city with locals A and B where only A is true becomes false, and its state
        // then becomes false as well.
        boolean allChecked = true;
        boolean anyChecked = false;
        for (Local cityItem : city.getLocalList()) {
          if (cityItem.getChecked() == null || cityItem.getChecked() != null && !cityItem.getChecked()) {
            allChecked = false;
          }
          if (cityItem.getChecked() != null) {
            anyChecked = true;
          }
        }
        if (allChecked) {
          city.setChecked(true);
        } else {
          if (anyChecked) {
            city.setChecked(false);
          } else {
            city.setChecked(null);
          }
        }
        notificationAdapter._notifyItemChanged(stateList.indexOf(city));

        // Recompute the state containing that city
        State state = city.getState();
        allChecked = true;
        anyChecked = false;
        for (City cityItem : state.getCityList()) {
          if (cityItem.getChecked() == null || cityItem.getChecked() != null && !cityItem.getChecked()) {
            allChecked = false;
          }
          if (cityItem.getChecked() != null) {
            anyChecked = true;
          }
        }
        if (allChecked) {
          state.setChecked(true);
        } else {
          if (anyChecked) {
            state.setChecked(false);
          } else {
            state.setChecked(null);
          }
        }
        notificationAdapter._notifyItemChanged(stateList.indexOf(state));
      }
    }
  }

  /**
   * Lists notiData's categories under a header row, with the "All" entry at position 0. Its item
   * count reads notiData, so the adapter is built only after loadNotification has set it.
   */
  class CategoryAdapter extends MyAdapter<MyAdapter.ItemViewHolder> {

    public CategoryAdapter() {
      super(null);
    }

    @Override public ItemViewHolder onCreateHolder(int viewType) {
      return new Holder(this);
    }

    @Override public int _getItemCount() {
      return notiData.getCategoryList().size();
    }

    class Header extends ItemViewHolder {

      @BindView(R.id.tvTitle) TextView tvTitle;

      public Header(MyAdapter adapter) {
        super(adapter, R.layout.activity_notification_cat_header);

        // The count includes the "All" entry, because the adapter is built after that entry is
        // inserted.
        tvTitle.setText(getString(R.string.noti_cat_header_title, notiData.getCategoryList().size() + ""));
      }

      /**
       * Unchecks every category, "All" included, then redraws the whole adapter.
       */
      @OnClick(R.id.tvUnselect) public void onClickUnselect() {

        for (Category category : notiData.getCategoryList()) {
          category.setChecked(false);
        }
        notifyDataSetChanged();
      }
    }

    @Override public ItemViewHolder onCreateHeaderHolder() {
      return new Header(this);
    }

    @Override public boolean isHeaderEnabled() {
      return true;
    }

    @Override public boolean isLoadMoreEnabled() {
      return false;
    }

    class Holder extends ItemViewHolder {

      @BindView(R.id.tv) TextView tv;

      public Holder(MyAdapter adapter) {
        super(adapter, R.layout.activity_notification_cat_item);
      }

      Category category;

      @Override public void update(int position) {
        super.update(position);
        category = notiData.getCategoryList().get(position);
        tv.setText(category.getName());
        // Categories have only two states, so unchecked shows the empty box.
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
            category.isChecked() ? R.drawable.ic_checkbox_checked_green_13 : R.drawable.checkbox_accent_13, 0, 0, 0);
      }

      /**
       * The "All" entry (id 0) sets every category to the opposite of its own current value. Any
       * other entry toggles itself and then sets "All" from the rest.
       */
      @OnClick(R.id.tv) public void onClick() {

        if (category.getId() == 0) {
          // "All" toggles every category
          boolean checked = !category.isChecked();
          for (Category category1 : notiData.getCategoryList()) {
            category1.setChecked(checked);
          }
          notifyDataSetChanged();
        } else {
          category.setChecked(!category.isChecked());
          _notifyItemChanged(_getAdapterPosition());

          // si el resto están en true, todos true.
          boolean allChecked = true;
          for (Category category1 : notiData.getCategoryList()) {
            // indexOf(category1) != 0 skips the "All" entry itself. With entries All, A and B
            // where A is checked, checking B sets All true, and unchecking either one sets it
            // false.
            if (!category1.isChecked() && notiData.getCategoryList().indexOf(category1) != 0) {
              allChecked = false;
              break;
            }
          }
          notiData.getCategoryList().get(0).setChecked(allChecked);
          // Position 0 is the "All" row.
          _notifyItemChanged(0);
        }
      }
    }
  }
}
