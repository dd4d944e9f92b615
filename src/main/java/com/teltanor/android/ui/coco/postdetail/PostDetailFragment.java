/*
 * Shows one marketplace post fetched by id. onViewCreated reads the id and optional address text
 * from the arguments and asks the presenter for the post. postDetailResponse then fills the image
 * slider, seller profile, address or distance line, description, ads and buy/sell badges. The
 * loaded post is kept in posts, which every click handler (WhatsApp, call, share, description
 * toggle) reads, so those handlers assume the response has already arrived. WhatsApp and call
 * clicks set flags that onResume checks half a second after the user returns, logging a matching
 * analytics event.
 */
package com.teltanor.android.ui.coco.postdetail;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;
import com.teltanor.android.ads.NativeTemplateStyle;
import com.teltanor.android.ads.TemplateView;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.base.BaseFragment;
import com.teltanor.android.base.Link;
import com.teltanor.android.base.RemoteConfig;
import com.teltanor.android.custom.ExpandableTextView;
import com.teltanor.android.model.coco.post.mypost.MyPost;
import com.teltanor.android.model.coco.post.mypost.MyPostResponse;
import com.teltanor.android.ui.coco.postdetail.mvp.PostDetailContractor;
import com.teltanor.android.ui.coco.postdetail.mvp.PostDetailPresenter;
import com.teltanor.android.ui.dialog.SheetShare;
import com.teltanor.android.ui.viewitemdetails.adapter.ItemSliderAdapter;
import com.teltanor.android.util.DateTime;
import com.teltanor.android.util.GlideUtils;
import com.teltanor.android.util.PreferenceUtils;
import com.teltanor.android.util.ResourceUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

import ss.com.bannerslider.ImageLoadingService;
import ss.com.bannerslider.Slider;

public class PostDetailFragment extends BaseFragment implements PostDetailContractor.View {
  public static String POST_ID = "post_id";
  public static String ARG_DIS = "ARG_DIS";

  @BindView(R.id.banner_slider1) Slider slider;
  @BindView(R.id.tv_days_cl) TextView tvDaysCl;
  @BindView(R.id.tv_address) TextView tvAddress;
  @BindView(R.id.tv_description) ExpandableTextView tvDescription;
  @BindView(R.id.iv_profile) ImageView ivProfile;
  @BindView(R.id.tv_profile_name) TextView tvProfileName;
  @BindView(R.id.tv_name_count) TextView tvNameCount;
  @BindView(R.id.tv_back_title) TextView tvBackTitle;
  @BindView(R.id.back_iv) ImageView ivBack;
  @BindView(R.id.llContent) LinearLayout llContent;
  @BindView(R.id.tvBuy) TextView tvBuy;
  @BindView(R.id.tvSell) TextView tvSell;
  @BindView(R.id.ivBuy) ImageView ivBuy;
  @BindView(R.id.ivSell) ImageView ivSell;

  /**
   * Empty until the arguments are read; stays empty when the fragment has no arguments, and is
   * sent to the presenter as it stands.
   */
  private String id = "";
  /**
   * Null until postDetailResponse stores the loaded post; the click handlers dereference it
   * without a check.
   */
  MyPost posts;
  PostDetailPresenter presenter;

  /**
   * Address text for tvAddress, rendered as HTML. When it is still null after the arguments are
   * read, postDetailResponse stores a computed distance string here, so later responses reuse that
   * text.
   */
  String boldText;
  /**
   * Set by the call and WhatsApp handlers and never cleared here, so once set, every later
   * onResume logs the matching return event.
   */
  boolean phone = false, whatsApp = false;

  /**
   * Passing null for bold makes the screen compute a distance line instead of showing given text.
   */
  public static PostDetailFragment newInstance(String id, String bold) {
    Bundle args = new Bundle();
    args.putString(POST_ID, id);
    args.putString(ARG_DIS, bold);
    PostDetailFragment fragment = new PostDetailFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent,
      Bundle savedInstanceState) {
    return LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_post_detail, parent, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    presenter = new PostDetailPresenter(this);
    // Arguments must be read before the request below, or the presenter would be asked for the
    // empty default id.
    getFragmentArguments(getArguments());
    presenter.requestToGetMyPost(id);
  }

  void getFragmentArguments(Bundle bundle) {
    if (bundle != null) {
      // getString yields null when the key is absent, so id can become null here despite its empty
      // default.
      id = bundle.getString(POST_ID);
      boldText = bundle.getString(ARG_DIS);
    }
  }

  @Override public PresenterInterface getPresenterInterface() {
    return presenter;
  }

  public void showImageSlide(List<String> photoUrls) {
    // With images, the icon back button is shown over the slider. An empty list hides the slider
    // and shows the text back title instead.
    if (photoUrls.size() > 0) {
      ivBack.setVisibility(View.VISIBLE);
      tvBackTitle.setVisibility(View.GONE);
      slider.setSelectedSlideIndicator(
          ContextCompat.getDrawable(getLifecycleActivity(), R.drawable.slider_dot_active));
      slider.setUnSelectedSlideIndicator(
          ContextCompat.getDrawable(getLifecycleActivity(), R.drawable.slider_dot_in_active));
      // Slider.init sets a static image loader shared by every Slider. Only the URL overload loads
      // anything, through GlideUtils with a centre crop and the detail placeholder; the other two
      // overloads leave the view untouched.
      Slider.init(new ImageLoadingService() {
        @Override public void loadImage(String url, ImageView imageView) {
          GlideUtils.showImageCenterCrop(getContext(), imageView, R.drawable.img_placeholder_detail, url);
        }

        @Override public void loadImage(int resource, ImageView imageView) {
        }

        @Override public void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView) {
        }
      });
      slider.setAdapter(new ItemSliderAdapter(photoUrls));
      slider.setSelectedSlide(0);
      // A single image does not loop. For example, a list of 1 disables looping, while 3 images
      // cycle back to the first.
      slider.setLoopSlides(photoUrls.size() !=1 );
      slider.setAnimateIndicators(true);
      slider.setInterval(2000);
      slider.setIndicatorSize(30);
    } else {
      ivBack.setVisibility(View.GONE);
      tvBackTitle.setVisibility(View.VISIBLE);
      slider.setVisibility(View.GONE);
    }
  }

  @Override
  public void postDetailResponse(MyPostResponse post) {
    // The category list from the response's selected language is stored globally before the null
    // check, so it is updated even when the post is missing.
    BaseApplication.setCategoryList(post.getSelectedLang().getCategoryList());
    posts = post.getMyPost();
    if (posts == null) {
      showInfo(getString(R.string.not_available), true);
    } else {
      slider.setVisibility(View.VISIBLE);
      llContent.setVisibility(View.VISIBLE);
      showImageSlide(posts.getImages());
      tvProfileName.setText(posts.getUserProfile().getUsername());
      GlideUtils.showAvatarRounded(getContext(), ivProfile, R.drawable.profile_default_pic,
          posts.getUserProfile().getImage());
      String latitude = PreferenceUtils.getCoCoLatitude();
      String longitude = PreferenceUtils.getCoCoLongitude();
      // Index 0 is read as latitude and index 1 as longitude; a list with fewer than two entries
      // throws.
      List<Double> locationList = posts.getLocation().getCoordinates();
      Double coLatitude = locationList.get(0);
      Double coLongitude= locationList.get(1);

      // Text passed through newInstance wins. Only when none was given is the distance from the
      // saved CoCo position computed, and storing the result in boldText means it is not
      // recomputed.
      if (boldText == null) {
        float distance = calculateDistance(latitude, longitude, coLatitude, coLongitude);
        boldText = getDistanceText(distance);
      }

      tvAddress.setText(HtmlCompat.fromHtml(boldText, HtmlCompat.FROM_HTML_MODE_LEGACY));

      tvDaysCl.setText(DateTime.covertTimeToText(posts.getCreatedAt(), getLifecycleActivity()));
      // The description starts from the post's own expanded flag with 5 as the third argument;
      // onClickDescription passes 10 instead.
      tvDescription.setText(posts.getDescription(), posts.isExpanded(), 5);
      tvNameCount.setText(Html.fromHtml(posts.getTitle()));

      Bundle params = new Bundle();
      params.putString("item_id", id);
      // The title is HTML; converting it to plain text keeps tags out of the analytics item name.
      params.putString("item_name", Html.fromHtml(posts.getTitle()).toString());
      BaseApplication.logEvent("select_item", params);

      if (RemoteConfig.adsShowDetailPageNative()) {
        // The template starts hidden and is shown only in onNativeAdLoaded, so a failed load
        // leaves no empty ad space. Failures are only logged.
        TemplateView template = getView().findViewById(R.id.my_template);
        template.setVisibility(View.GONE);
        AdLoader adLoader = new AdLoader.Builder(getContext(), getString(R.string.ads_id_detail_native))
            .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
              @Override public void onNativeAdLoaded(NativeAd nativeAd) {
                template.setVisibility(View.VISIBLE);
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                template.setStyles(styles);
                template.setNativeAd(nativeAd);

                Log.d("Ad Load ", "success");
              }
            }).withAdListener(
                new AdListener() {
                  @Override public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    Log.d("Ad Load Error", adError.getCause() != null
                        ? adError.getCause().getMessage() : adError.getMessage());
                  }
                }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
      }

      // Each banner is shown and loaded only if its remote-config switch is on; otherwise it is
      // hidden.
      loadAd(R.id.adBanner, RemoteConfig.adsShowDetailPageBanner());
      loadAd(R.id.adBannerLarge, RemoteConfig.adsShowDetailPageBannerLarge());
      loadAd(R.id.adBannerRectangle, RemoteConfig.adsShowDetailPageBannerRectangle());
      loadAd(R.id.adBannerSmart, RemoteConfig.adsShowDetailPageBannerSmart());

      // Any post type other than exactly "buy" shows the sell badge and icon.
      boolean isBuy = posts.getPostType().equals("buy");

      tvBuy.setVisibility(isBuy ? View.VISIBLE : View.GONE);
      tvSell.setVisibility(isBuy ? View.GONE : View.VISIBLE);
      ivBuy.setVisibility(isBuy ? View.VISIBLE : View.GONE);
      ivSell.setVisibility(isBuy ? View.GONE : View.VISIBLE);
    }
  }

  /**
   * getView() must be non-null, so call this only while the view exists, as the response callback
   * does. A disabled banner is set GONE and never receives a request.
   */
  void loadAd(int resId, boolean isShow) {
    AdView mAdView = getView().findViewById(resId);
    mAdView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    if (isShow) {
      mAdView.loadAd(new AdRequest.Builder().build());
    }
  }

  /**
   * distance is in metres from calculateDistance and is first raised to at least 1. At 1000 m or
   * more, the km value is rounded by %.0f: 2400 m gives 2.4, shown as "2". Below 1000 m the metre
   * value is shown: 350.0 gives "350", and 0.3 becomes "1". Both strings include the post's place
   * title.
   */
  private String getDistanceText(float distance) {
    if (distance < 1) {
      distance = 1;
    }

    double kmDistance = distance * 0.001;
    if (kmDistance >= 1) {
      return getString(R.string.t_KM, posts.getPlaceTitle(),
          String.format("%.0f", kmDistance));
    } else {
      return getString(R.string.t_M, posts.getPlaceTitle(),
          String.format("%.0f", distance));
    }
  }

  @OnClick(R.id.tv_description)
  public void onClickDescription() {
    // Flips the post's expanded flag and redraws, using setExpanded's return value as the new
    // state.
    tvDescription.setText(posts.getDescription(),
        posts.setExpanded(!posts.isExpanded()), 10);
  }

  @OnClick(R.id.rl_whatsapp)
  void onClickWhatsApp() {
    whatsAppAction(posts.getMobile());
  }

  @OnClick(R.id.rlShare)
  void onClickShare() {
    SheetShare.newInstance((BaseActivity) getLifecycleActivity(), posts, 1).show();
  }

  @OnClick(R.id.rl_call)
  void onClickCall() {
    callPhone(posts.getMobile());
  }

  void whatsAppAction(String number) {
    // Prepends "91" to the stored mobile number. The slider is passed only as a source of a
    // Context for the web fallback.
    number = "91" + number;
    setClickToChat(slider, number);
  }

  public void setClickToChat(View view, String phone) {
    Link link = new Link(posts.getId());
    String postUrl = link.getDynamic();

    Log.d("postUrl", postUrl);

    // Exactly "sell" picks the sell wording; every other type, including "buy", picks the buy
    // wording.
    int messageRes = (posts.getPostType().equals("sell") ?
        R.string.whatsapp_message : R.string.whatsapp_message_buy);
    // "%0A%0A" is two URL-encoded newlines between the text and the post link. Each "&" in the
    // link becomes "%26" so it cannot end the text parameter of the outer URL early.
    String message = ResourceUtils.getString(messageRes, posts.getUserProfile().getUsername(), posts.getTitle()) +
        "%0A%0A" + postUrl.replace("&", "%26");

    // Turns the HTML-formatted string resource into plain text; the percent sequences pass through
    // unchanged.
    message = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY).toString();

    Bundle params = new Bundle();
    params.putString("wp_from", "detail");
    params.putString("post_id", String.valueOf(posts.getId()));
    BaseApplication.logEvent("android_click_whatsapp", params);

    // The flag is set before launching, so onResume logs the return even when the fallback path is
    // taken.
    whatsApp = true;
    // Tries the WhatsApp app scheme first. If starting it throws, for example because no app
    // handles it, the same phone and text go to the web send URL instead.
    try {
      Intent sendIntent = new Intent(Intent.ACTION_VIEW);
      String url = String.format("whatsapp://send?phone=%s&text=%s", phone, message);
      sendIntent.setData(Uri.parse(url));
      getContext().startActivity(sendIntent);
    } catch (Exception e) {
      String url = String.format("https://api.whatsapp.com/send?phone=%s&text=%s", phone, message);
      Intent i = new Intent(Intent.ACTION_VIEW);
      i.setData(Uri.parse(url));
      view.getContext().startActivity(i);
    }
  }

  void callPhone(String number) {
    // Requires a ready SIM. Without one, a toast is shown and nothing is launched, logged or
    // flagged.
    if (!isTelephonyEnabled()) {
      showToast("OPTION UNAVAILABLE");
      return;
    }

    // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
    // user.
    Intent intent = new Intent(Intent.ACTION_DIAL);
    intent.setData(Uri.parse("tel:" + number));
    startActivity(intent);

    Bundle params = new Bundle();
    params.putString("call_from", "detail");
    params.putString("post_id", String.valueOf(posts.getId()));
    BaseApplication.logEvent("android_click_call", params);

    phone = true;
  }

  private boolean isTelephonyEnabled(){
    TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
    return telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The 500 ms delay runs the checks after the fragment has resumed. posts is non-null whenever
    // whatsApp is true, because setClickToChat reads posts before setting the flag.
    new Handler().postDelayed(() -> {
      if (whatsApp) {
        Bundle params = new Bundle();
        params.putString("post_id", String.valueOf(posts.getId()));
        params.putString("wp_from", "home");
        BaseApplication.logEvent("android_back_whatsapp", params);
        Log.d("WP", "WP_BACK");
        whatsApp = false;
      }

      if (phone) {
        Bundle params = new Bundle();
        params.putString("call_from", "home");
        BaseApplication.logEvent("android_back_call", params);
        phone = false;
      }
    }, 500);
  }

  // Calculate Distance between two points
  float calculateDistance(String lat1, String lng1, Double lat2, Double lng2) {

    // lat1 and lng1 are the saved preference strings and must parse as doubles; null or
    // non-numeric text throws. distanceTo returns metres, which getDistanceText expects.
    Location locationA = new Location("locationA");
    locationA.setLatitude(Double.parseDouble(lat1));
    locationA.setLongitude(Double.parseDouble(lng1));
    Location locationB = new Location("locationA");
    locationB.setLatitude(lat2);
    locationB.setLongitude(lng2);

    return locationA.distanceTo(locationB);
  }

  @OnClick({R.id.tv_back_title, R.id.back_iv})
  void onClickBack() {
    // Both back views route here and defer to the activity's own back handling.
    getLifecycleActivity().onBackPressed();
  }
}
