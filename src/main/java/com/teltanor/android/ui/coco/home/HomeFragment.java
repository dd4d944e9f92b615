/*
 * Shows a paged, filterable list of buy and sell posts around a location the user picks, with
 * group tabs, a category menu and sort and filter sheets. The presenter answers requests with
 * language data (groups, categories, measurements) and pages of posts through the two loadData
 * callbacks. Tab, category, sort, filter and location changes all update shared fields and then
 * call reLoad, which clears the shared post list and restarts paging in the adapter. The adapter's
 * load callback builds each page request from the current group, category, subcategory,
 * filterValue, mainObj and latLng. The filter values are saved as JSON in the repository and
 * restored when the view is created.
 */
package com.teltanor.android.ui.coco.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.base.BaseFragment;
import com.teltanor.android.base.Link;
import com.teltanor.android.base.RemoteConfig;
import com.teltanor.android.custom.MyAdapter;
import com.teltanor.android.model.coco.post.AllPosts;
import com.teltanor.android.model.coco.post.Measurement;
import com.teltanor.android.model.coco.post.PostResponse;
import com.teltanor.android.model.home.Category;
import com.teltanor.android.model.home.Group;
import com.teltanor.android.model.home.SelectedLang;
import com.teltanor.android.model.home.Subcategory;
import com.teltanor.android.model.versionupdate.VersionUpdateResponse;
import com.teltanor.android.ui.coco.MainActivity;
import com.teltanor.android.ui.coco.home.adapter.ListCocoAdapter;
import com.teltanor.android.ui.coco.home.mvp.HomeContractor;
import com.teltanor.android.ui.coco.home.mvp.HomePresenter;
import com.teltanor.android.ui.dialog.DialogUpdate;
import com.teltanor.android.ui.dialog.PinMenu;
import com.teltanor.android.ui.dialog.SheetShare;
import com.teltanor.android.ui.dialog.coco.FilterSheet;
import com.teltanor.android.ui.dialog.coco.SortSheet;
import com.teltanor.android.ui.dialog.placesearch.SheetPlaceSearch;
import com.teltanor.android.util.PreferenceUtils;
import com.teltanor.android.util.ResourceUtils;
import com.teltanor.android.util.Separate;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements HomeContractor.View {

    /**
     * Created only once a location is known, so methods that call reLoad or use the header need
     * this to be non-null first.
     */
    ListCocoAdapter adapter;
    DialogUpdate dialogUpdate;

    PinMenu pinMenu;
    HomePresenter presenter;
    /**
     * The same list instance is handed to the adapter, so clearing or appending here changes what
     * the adapter shows.
     */
    List<AllPosts> allPostsList = new ArrayList<>();
    @BindView(R.id.rv)
    RecyclerView cocoPostRv;
    /**
     * Page size, passed both to the adapter and to every requestHome call.
     */
    int LIMIT = 10;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Stored with Gson as JSON in the repository and read back in onViewCreated, so a renamed
     * field loses its saved value. The defaults come from RemoteConfig. The sortBy default "3" is
     * the same value setSelectedSortValues assigns for nearest distance.
     */
    public class FilterValue implements Serializable {
        float priceMinValue = 1;
        float priceMaxValue = RemoteConfig.getMaxPriceValueDefault();

        float distanceMinValue = 0;
        float distanceMaxValue = RemoteConfig.getMaxKmValueDefault();

        long minQuantity = 1;
        long maxQuantity = RemoteConfig.getMaxMeasurementValueDefault();
        String postType = "all";
        public String sortBy = "3";
    }

    FilterValue filterValue = new FilterValue();

    @BindView(R.id.llAddress)
    public LinearLayout llAddress;
    @BindView(R.id.llHead)
    LinearLayout llHead;
    SheetPlaceSearch placeSearch;
    @BindView(R.id.tabs)
    public TabLayout subCategoryTab;
    @BindView(R.id.tvCategory)
    TextView tvCategory;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.flContainer)
    CardView flContainer;
    FilterSheet filterSheet;
    @BindView(R.id.btSell)
    MaterialButton btSell;
    LatLng latLng;
    SortSheet sortSheet;
    /**
     * Stays null until language data arrives, and loadData(SelectedLang) uses that to run its
     * setup only once.
     */
    List<Group> groupList;
    /**
     * Passed to the filter sheet. It is null until language data has loaded.
     */
    List<Measurement> measurementList;
    /**
     * The filter JSON sent with each page request, rebuilt by formFilterJson whenever filterValue
     * changes.
     */
    JsonObject mainObj;
    /**
     * Set before leaving for the dialer or WhatsApp, and read and cleared in onResume to log the
     * return.
     */
    boolean phone = false;
    boolean whatsApp = false;


    @OnClick(R.id.btBuy)
    public void onClickBuy() {
        ((MainActivity) getLifecycleActivity()).onClickSell("buy");

    }

    @OnClick(R.id.btSell)
    public void onClickSell() {
        ((MainActivity) getLifecycleActivity()).onClickSell("sell");
    }

    Group group = null;
    Category category = null;
    Subcategory subcategory = null;

    @OnClick(R.id.llAppShare)
    public void onClickAppShare() {
        // Passes a null post and an index of -1 to the share sheet.
        SheetShare.newInstance((BaseActivity) getLifecycleActivity(), (AllPosts) null, -1)
                .show();
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_home, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A spec of 0 is MeasureSpec.UNSPECIFIED, so the header's natural height is measured
        // before any layout pass.
        llHead.measure(0, 0);
        Log.d("HHH", "" + llHead.getMeasuredHeight());
        // The cast requires llAddress's parent to be a FrameLayout. The bottom margin keeps the
        // address bar clear of the header's measured height.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llAddress.getLayoutParams();
        params.setMargins(0, 0, 0, llHead.getMeasuredHeight());
        llAddress.setLayoutParams(params);
        toolbar.setVisibility(View.GONE);
        // Restores the filter saved by reLoad so the user's last choices survive a restart.
        if (appRepository.getFilter() != null) {
            filterValue = new Gson().fromJson(appRepository.getFilter(), FilterValue.class);
        }
        Log.d("lang_sell", RemoteConfig.getString("lang_sell"));
        tvLocation.setSelected(true);
        tvLocation.setText("");
        presenter = new HomePresenter(this);

        // mainObj must be built before the adapter exists, because its load callback reads
        // mainObj.toString().
        formFilterJson();

        // With no saved latitude, the adapter is created only after the user picks a place.
        // Otherwise the saved coordinates are parsed back from their string form.
        if (PreferenceUtils.getCoCoSLatitude().isEmpty()) {
            showLocationSearch();
        } else {
            tvLocation.setText(PreferenceUtils.getCocoSAddress());
            latLng = new LatLng(Double.parseDouble(PreferenceUtils.getCoCoSLatitude()), Double.parseDouble(PreferenceUtils.getCoCoSLongitude()));
            setAdapterInit();
        }
    }

    /**
     * Each load request takes its offset from the adapter's current item count and its size from
     * LIMIT.
     */
    void setAdapterInit() {
        cocoPostRv.setAdapter(adapter = new ListCocoAdapter(new ListCocoAdapter.ListListener() {
            @Override
            public void onClickWhatsApp(AllPosts post) {
                whatsAppAction(post);
            }

            @Override
            public void onClickCallAction(String number, String postId) {
                callPhone(number, postId);
            }

            // dataIndex is read as an index into allPostsList.
            @Override
            public void onClickListItem(int dataIndex, String action) {
                ((MainActivity) getLifecycleActivity()).openPostDetail(String.valueOf(allPostsList.get(dataIndex).getId()), action);
            }

            @Override
            public void onClickSort() {
                openSortSheet();
            }

            @Override
            public void onClickFilter() {
                openFilterSheet();
            }

            @Override
            public void onClickLoad(MyAdapter adapter) {

                String cat;
                String subCat;
                String mainCat = "";
                if (category != null) {
                    cat = category.getKey();
                } else {
                    cat = "all";
                }
                if (subcategory != null) {
                    subCat = subcategory.getKey();
                } else {
                    subCat = "all";
                }

                // When a group is chosen but the category is "all", every category key of the
                // group is wrapped in single quotes and handed to Separate with "," as the
                // separator. This list includes the "all" entry that loadData inserts.
                if (group != null && cat.equals("all")) {
                    mainCat = new Separate<Category>(group.getCategoryList(), ",", category -> "'" + category.getKey() + "'").getValue();
                }

                presenter.requestHome(latLng, mainObj.toString(), filterValue.sortBy, mainCat, cat, subCat, adapter._getItemCount(), LIMIT, filterValue.postType);
                // Copies the request parameters as text onto the adapter.
                HomeFragment.this.adapter.setRequest(
                        "sortBy: " + filterValue.sortBy
                                + "\nproduct_keys: " + mainCat
                                + "\nproduct: " + cat
                                + "\nproduct_type: " + subCat
                                + "\npost_type: " + filterValue.postType
                                + "\nfilter: " + mainObj.toString());
            }
        }, allPostsList, getLifecycleActivity(), filterValue));
        // The empty-list action of the adapter opens the filter sheet.
        adapter.setLimit(LIMIT);
        adapter.setNoItemListener(new MyAdapter.NoItemListener() {
            @Override
            public void onClickAction() {
                openFilterSheet();
            }
        });
    }

    /**
     * Creates the sheet once and reuses it, so its starting sort value comes only from the first
     * time it opens.
     */
    void openSortSheet() {
        if (sortSheet == null) {
            sortSheet = SortSheet.newInstance((BaseActivity) getLifecycleActivity(), filterValue.sortBy);
            sortSheet.setHomeFragment(this);
        }
        sortSheet.show();
    }

    /**
     * Replaces the filter fields and rebuilds mainObj before reloading, so the next page request
     * already carries the new limits.
     */
    public void applyValues(float priceMinValue, float priceMaxValue, float distanceMinValue, float distanceMaxValue, long minQuantity, long maxQuantity, String postType) {
        filterValue.priceMinValue = priceMinValue;
        filterValue.priceMaxValue = priceMaxValue;
        filterValue.distanceMinValue = distanceMinValue;
        filterValue.distanceMaxValue = distanceMaxValue;
        filterValue.minQuantity = minQuantity;
        filterValue.maxQuantity = maxQuantity;
        filterValue.postType = postType;
        formFilterJson();
        reLoad();
    }

    /**
     * Clearing the shared list before adapter.reLoad stops old posts from mixing with the new
     * results. Saving filterValue here persists every change that passes through reLoad. This
     * needs adapter to be non-null.
     */
    private void reLoad() {
        allPostsList.clear();
        adapter.reLoad();
        appRepository.setFilter(new Gson().toJson(filterValue));
    }

    /**
     * A new sheet is built each time, seeded from the current filterValue, so it always opens with
     * the values in effect.
     */
    void openFilterSheet() {
        filterSheet = FilterSheet.newInstance((BaseActivity) getLifecycleActivity(), filterValue.priceMinValue, filterValue.priceMaxValue, filterValue.distanceMinValue, filterValue.distanceMaxValue, filterValue.minQuantity, filterValue.maxQuantity, measurementList, filterValue.postType);
        filterSheet.setFragment(this);
        filterSheet.show();
    }

    void whatsAppAction(AllPosts post) {
        // The string "91" goes in front of the post's mobile number before the chat link is built.
        setClickToChat("91" + post.getMobile(), post);
    }

    public void setClickToChat(String number, AllPosts post) {
        // The post's link is added after the message. Each & becomes %26 so it is not read as a
        // separator of the outer URL's text parameter.
        String postUrl = new Link(post.getId()).getDynamic();
        Log.d("postUrl", postUrl);
        String msg = ResourceUtils.getString((post.getPostType().equals("sell")) ? R.string.whatsapp_message : R.string.whatsapp_message_buy, post.getUserProfile().getUsername(), post.getTitle());// initialize the message
        msg += "%0A%0A" + postUrl.replace("&", "%26");
        // Passes the message through HtmlCompat.fromHtml and keeps its plain text.
        msg = HtmlCompat.fromHtml(msg, 0).toString();

        Bundle bundle = new Bundle();
        bundle.putString("wp_from", "home");
        bundle.putString("post_id", String.valueOf(post.getId()));
        BaseApplication.logEvent("android_click_whatsapp", bundle);
        whatsApp = true;
        // First tries the whatsapp: scheme. If startActivity throws, for example because no app
        // handles it, the same phone and text are opened as a web URL.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);// create an instance of the intent
            Uri data = Uri.parse(String.format("whatsapp://send?phone=%s&text=%s", number, msg));
            intent.setData(data);// set data in the intent
            getContext().startActivity(intent);
        } catch (Exception exception) {
            // WhatsApp app not reachable, fall back to the web link
            String url = String.format("https://api.whatsapp.com/send?phone=%s&text=%s", number, msg);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            getContext().startActivity(i);
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed. Without a ready SIM a toast is shown and nothing is logged.
     */
    void callPhone(String number, String postId) {
        if (!isTelephonyEnabled()) {
            showToast("OPTION UNAVAILABLE");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
        Bundle bundle = new Bundle();
        bundle.putString("call_from", "home");
        bundle.putString("post_id", postId);
        BaseApplication.logEvent("android_click_call", bundle);
        phone = true;
    }

    private boolean isTelephonyEnabled() {
        TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Returns true only when a TelephonyManager exists and the SIM state is READY. getContext
        // must be non-null, so the fragment must be attached.
        return telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    @Override
    public void onResume() {
        super.onResume();

        // log a return from WhatsApp or the dialer
        new Handler().postDelayed(() -> {
            if (whatsApp) {
                Bundle bundle = new Bundle();
                bundle.putString("wp_from", "home");
                BaseApplication.logEvent("android_back_whatsapp", bundle);
                whatsApp = false;
            }
            if (phone) {
                Bundle bundle = new Bundle();
                bundle.putString("call_from", "home");
                BaseApplication.logEvent("android_back_call", bundle);
                phone = false;
            }
        }, 500);

    }

    @Override
    public PresenterInterface getPresenterInterface() {
        // Returns null before onViewCreated has created the presenter.
        return presenter;
    }

    @OnClick(R.id.llAddress)
    void onSelectAddress() {
        showLocationSearch();
    }

    /**
     * The sheet cannot be cancelled, and a null location from the callback leaves it open. The
     * user must pick a place before the list loads for the first time.
     */
    void showLocationSearch() {
        placeSearch = SheetPlaceSearch.newInstance((BaseActivity) getLifecycleActivity(), true, true, latLng, PreferenceUtils.getCocoLanguage());
        placeSearch.setCancelable(false);
        placeSearch.show((location, address, fullAddress, cityName) -> {
            if (location == null) return;
            latLng = location;
            placeSearch.dismiss();
            tvLocation.setText(address);
            // The coordinates are saved as strings, which onViewCreated parses back with
            // Double.parseDouble.
            PreferenceUtils.setCocoSLatitude(String.valueOf(latLng.latitude));
            PreferenceUtils.setCocoSLongitude(String.valueOf(latLng.longitude));
            PreferenceUtils.setCocoSAddress(address);
            // The first pick creates the adapter and starts loading. Later picks reuse it and
            // reload with the new latLng.
            if (adapter == null) {
                setAdapterInit();
            } else {
                reLoad();
            }
        });
    }

    @Override
    public void loadData(List<AllPosts> allPosts, String errorMessage) {
        // Post pages that arrive before language data has set groupList are dropped. A null list,
        // which means a failed load, still reaches the adapter.
        if (groupList == null && allPosts != null) {
            return;
        }
        cocoPostRv.setVisibility(View.VISIBLE);
        if (allPosts == null) {
            adapter.onLoadFailed(errorMessage);
        } else {
            // Appends the page to the shared list, then tells the adapter how many items arrived
            // so it can update its paging state.
            allPostsList.addAll(allPosts);
            adapter.onLoadFinished(allPosts.size());
        }
    }

    /**
     * Does nothing when show is false, so flContainer keeps its current visibility. getView must
     * be non-null when this is called.
     */
    void loadAd(int adHome, boolean show) {
        AdView adView = getView().findViewById(adHome);

        if (show) {
            // Create an ad request.
            AdRequest adRequest = new AdRequest.Builder().build();
            // Start loading the ad in the background.
            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    flContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    flContainer.setVisibility(show ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when the ad is displayed.
                }

            });
        }
    }

    public ListCocoAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void loadData(SelectedLang selectedLang) {
        // Runs only once. Later language responses are ignored because groupList is already set.
        if (groupList != null) {
            return;
        }
        // Tab positions are read as indexes into groupList, so tabs must be added in the same
        // order as groupList.
        subCategoryTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onSelectTab(groupList.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        toolbar.setVisibility(View.VISIBLE);
        adapter.setHeaderEnabled();
        measurementList = selectedLang.getMeasurementList();
        if (getLifecycleActivity() != null)
            ((MainActivity) getLifecycleActivity()).setSelectedLang(selectedLang);
        Gson gson = new Gson();
        Type categoryListType = new TypeToken<List<Category>>() {
        }.getType();
        // The JSON round trip creates new category objects, so the list stored on BaseApplication
        // does not receive the "all" entries inserted below.
        BaseApplication.setCategoryList(gson.fromJson(gson.toJson(selectedLang.getCategoryList(), categoryListType), categoryListType));

        groupList = selectedLang.getGroupList();

        // The "all" group goes first and holds the full category list, so tab 0 covers every
        // category.
        groupList.add(0, new Group("0", getString(R.string.coco_all), "all", selectedLang.getCategoryList()));

        // Only categories with more than one subcategory get a leading "all" subcategory. A single
        // subcategory is left as it is.
        for (Category category : selectedLang.getCategoryList()) {
            if (category.getSubcategoryList().size() > 1) {
                category.getSubcategoryList().add(0, new Subcategory(0, ResourceUtils.getString(R.string.coco_all), "all"));
            }
        }

        // A category is appended to every group whose id appears in its category_group_id array,
        // so one category can sit under several groups. An "all" category is then placed first in
        // each group.
        for (Group group : selectedLang.getGroupList()) {
            List<Category> categoryList = group.getCategoryList();
            for (Category category : selectedLang.getCategoryList()) {
                String[] categoryGroupId = category.getCategory_group_id();
                for (String s : categoryGroupId) {
                    if (s.equals(group.getId())) {
                        categoryList.add(category);
                    }
                }
            }
            categoryList.add(0, new Category(0, getString(R.string.coco_all), "all", "", "", new ArrayList<>()).setDisplayname(getString(R.string.coco_category) + " - " + getString(R.string.coco_all)));
            group.setCategoryList(categoryList);
        }

        subCategoryTab.removeAllTabs();
        for (Group group : selectedLang.getGroupList()) {
            subCategoryTab.addTab(subCategoryTab.newTab().setText(group.getName()));
        }

        // Selects the first group, which is the "all" group, and with it that group's first
        // category.
        onSelectTab(groupList.get(0));

        loadAd(R.id.adBanner, PreferenceUtils.isShowHomeBanner());

    }

    /**
     * Opens the group's first category with no subcategory. It then checks for a pending deep
     * link, so the link is handled only after data has loaded.
     */
    void onSelectTab(Group group) {
        this.group = group;
        open(group, group.getCategoryList().get(0), null);
        openPost();
    }

    @OnClick(R.id.tvCategory)
    public void onClickCategory() {
        // The menu shows the current group's categories. Choosing one keeps the group and reloads
        // with the picked category and subcategory.
        pinMenu = PinMenu.newInstance((BaseActivity) getLifecycleActivity(), tvCategory, new PinMenu.Listener() {
            @Override
            public void onClickCategory(Category category, Subcategory subcategory) {
                HomeFragment.this.open(group, category, subcategory);
            }
        }, group.getCategoryList());
        pinMenu.show();

    }

    /**
     * Reloads before setting the label. The label reads "Name - Sub" when a subcategory is picked
     * and just the category's display name when it is not.
     */
    void open(Group group, Category category, Subcategory subcategory) {
        this.group = group;
        this.category = category;
        this.subcategory = subcategory;
        reLoad();
        tvCategory.setText(category.getDisplayName() + (subcategory != null ? " - " + subcategory.getName() : ""));
    }

    void openPost() {
        String dynamicLink = PreferenceUtils.getDynamicLink();
        // The link is cleared before parsing so it is handled only once. Example: the path
        // "/post/0123" has two segments and opens detail "123". Any other segment count, or a
        // non-numeric id, is ignored.
        if (!dynamicLink.isEmpty()) {
            PreferenceUtils.setDynamicLink("");
            Uri uri = Uri.parse(dynamicLink);
            List<String> list = uri.getPathSegments();
            if (list.size() == 2) {
                try {
                    long id = Long.parseLong(list.get(1));
                    ((MainActivity) getLifecycleActivity()).openPostDetail(String.valueOf(id), null);
                } catch (NumberFormatException nfe) {
                }
            }
            Log.d("URLL_HOME_DEEP", dynamicLink);
        }
    }

    @Override
    public void showVersionDialog(PostResponse postResponse) {
        // The flag is on BaseApplication, so the dialog is shown at most once while the app runs,
        // whichever screen asks.
        if (BaseApplication.isUpdateDialogShowed) return;
        BaseApplication.isUpdateDialogShowed = true;
        if (dialogUpdate == null) {
            dialogUpdate = DialogUpdate.newInstance((BaseActivity) getLifecycleActivity(), new VersionUpdateResponse(postResponse));
            dialogUpdate.show(new DialogUpdate.Listener() {
                @Override
                public void onSkipUpdate() {

                }
            });
        }
    }

    @Override
    public void passResponse(PostResponse postResponse) {

        // Only a maintenance value of exactly 1 shows the maintenance info.
        if (postResponse.getSetMaintenance() == 1) {
            showInfo(getString(R.string.info_maintanance), true);
        }
    }

    /**
     * The argument 3 maps to "3" (nearest), 2 to "2" (price low to high) and 0 to "1" (newest).
     * Any other value keeps the current sortBy but still reloads. The header must exist, and its
     * holder must be a HeaderViewHolder.
     */
    public void setSelectedSortValues(int which) {
        ListCocoAdapter.HeaderListener holder = (ListCocoAdapter.HeaderViewHolder) adapter.getHeader();
        switch (which) {
            case 3:
                filterValue.sortBy = "3";
                holder.onSelectSort(getString(R.string.coco_distance_nearest), R.drawable.cooc_sort_by_short_distance);
                break;
            case 2:
                filterValue.sortBy = "2";
                holder.onSelectSort(getString(R.string.coco_price_low_high), R.drawable.coco_sort_by_price);
                break;
            case 0:
                filterValue.sortBy = "1";
                holder.onSelectSort(getString(R.string.coco_newest_first), R.drawable.coco_sort_by_low_to_high);
                break;
        }
        reLoad();
    }

    /**
     * Each range is stored with min and max as strings, so float defaults appear as, for example,
     * "0.0" for distance and "1.0" for price, while quantity, a long, gives "1". The result looks
     * like {"distance":{"min":"0.0","max":...},"quantity":{...},"price":{...}}.
     */
    void formFilterJson() {
        mainObj = new JsonObject();

        JsonObject obj = new JsonObject();
        obj.addProperty("min", String.valueOf(filterValue.distanceMinValue));
        obj.addProperty("max", String.valueOf(filterValue.distanceMaxValue));
        mainObj.add("distance", obj);
        obj = new JsonObject();
        obj.addProperty("min", String.valueOf(filterValue.minQuantity));
        obj.addProperty("max", String.valueOf(filterValue.maxQuantity));
        mainObj.add("quantity", obj);
        obj = new JsonObject();
        obj.addProperty("min", String.valueOf(filterValue.priceMinValue));
        obj.addProperty("max", String.valueOf(filterValue.priceMaxValue));
        mainObj.add("price", obj);
    }

}
