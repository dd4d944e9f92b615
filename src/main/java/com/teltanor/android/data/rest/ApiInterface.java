/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Retrofit builds the implementation at
 * runtime, resolves each relative path against its configured base URL, and converts request and
 * response bodies with its configured converter. Most calls wrap their result in BaseResponse and
 * use the raw type where no payload type is declared. Paged lists take offset and limit from the
 * caller. Nothing in the interface ties one call to another or requires an order.
 */
package com.teltanor.android.data.rest;

import com.teltanor.android.model.BaseRequest;
import com.teltanor.android.model.BaseResponse;
import com.teltanor.android.model.City;
import com.teltanor.android.model.CityRequest;
import com.teltanor.android.model.EventListData;
import com.teltanor.android.model.EventRequest;
import com.teltanor.android.model.Local;
import com.teltanor.android.model.LocalRequest;
import com.teltanor.android.model.News;
import com.teltanor.android.model.NewsListData;
import com.teltanor.android.model.NotiData;
import com.teltanor.android.model.Obj;
import com.teltanor.android.model.SaveNotificationRequest;
import com.teltanor.android.model.cms.Cms;
import com.teltanor.android.model.coco.contactus.ContactUsRequest;
import com.teltanor.android.model.coco.login.LoginRequest;
import com.teltanor.android.model.coco.login.LoginResponse;
import com.teltanor.android.model.coco.otp.SendOtpRequest;
import com.teltanor.android.model.coco.post.PostResponse;
import com.teltanor.android.model.coco.post.create.CreatePostResponse;
import com.teltanor.android.model.coco.post.mypost.MyPostResponse;
import com.teltanor.android.model.coco.register.RegisterRequest;
import com.teltanor.android.model.geocodeaddress.GeoCodeAddress;
import com.teltanor.android.model.landing.LanguageRequest;
import com.teltanor.android.model.login.ReqSocial;
import com.teltanor.android.model.login.SmsOtpResponse;
import com.teltanor.android.model.login.VerifyResponse;
import com.teltanor.android.model.register.ReqRegister;
import com.teltanor.android.model.settings.ReqLogout;
import com.teltanor.android.model.splash.ImageResponse;
import com.teltanor.android.model.support.Content;
import com.teltanor.android.model.support.Support;
import com.teltanor.android.model.tips.Tips;
import com.teltanor.android.model.versionupdate.VersionUpdateResponse;
import com.teltanor.android.ui.dialog.placesearch.Address;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Each method returns an RxJava Single, so the request runs only when subscribed and delivers one
 * parsed response or one error.
 */
public interface ApiInterface {

    @POST("users/sendotp")
    Single<BaseResponse<SmsOtpResponse>> smsOtp(@Body SendOtpRequest request);

    /**
     * The result is nested twice: BaseResponse wraps an Obj, which holds the address list, so
     * callers unwrap both layers.
     */
    @POST("customer/customer_ship_address_newapk")
    Single<BaseResponse<Obj<List<Address>>>> addressList(@Body BaseRequest request);

    /**
     * The map is the whole body, serialized by the configured converter into a key/value object,
     * so its keys must match the field names the server reads.
     */
    @POST("customer/remove_shipping_address")
    Single<BaseResponse> addressDelete(@Body Map<String, Integer> request);

    @GET("getApiVersions")
    Single<BaseResponse<VersionUpdateResponse>> updateResName();

    @POST("customer_home_page")
    Single<BaseResponse<ImageResponse>> getHomeResponse(@Body LanguageRequest request);

    @POST("locations/get_cities")
    Single<BaseResponse<List<City>>> getCityList(@Body CityRequest request);

    @POST("locations/get_sub_cities")
    Single<BaseResponse<List<Local>>> getLocalList(@Body LocalRequest request);

    @POST("users/login")
    Single<BaseResponse<LoginResponse>> verify(@Body LoginRequest loginRequest);

    /**
     * Registration uses PATCH on the users path rather than POST, and it returns the same
     * LoginResponse shape as verify.
     */
    @PATCH("users")
    Single<BaseResponse<LoginResponse>> register(@Body RegisterRequest signUpRequest);

    @Multipart
    @POST("users/uploadprofile")
    Single<BaseResponse<CreatePostResponse>> updateProfileImage(@Part MultipartBody.Part imageBody);

    @POST("customer/customer_logout")
    Single<BaseResponse> logout(@Body ReqLogout reqLogout);

    /**
     * Posts to the same path as verify, but parses the body directly as LoginResponse instead of
     * wrapping it in BaseResponse.
     */
    @POST("users/login")
    Single<LoginResponse> signIn(@Body LoginRequest loginRequest);

    /**
     * An absolute URL replaces the base URL for this call, and the response is parsed as
     * GeoCodeAddress rather than BaseResponse. The two headers carry the app's package name and
     * signing-certificate fingerprint. latLng is one comma-separated pair, for example
     * "12.5,77.6".
     */
    @GET("https://maps.googleapis.com/maps/api/geocode/json")
    Single<GeoCodeAddress> getAddress(@Header(ApiKeys.X_ANDROID_PACKAGE) String packageName, @Header(ApiKeys.X_ANDROID_CERT) String fingerPrint, @Query(ApiKeys.LATLNG) String latLng, @Query(ApiKeys.KEY) String key);

    @POST("customer/clear_notification")
    Single<BaseResponse> getNotificationListClear(@Body BaseRequest reqBoolean);

    /**
     * The int fills the {id} placeholder, so id 3 requests cms/3.
     */
    @GET("cms/{id}")
    Single<BaseResponse<Obj<Cms>>> getCms(@Path("id") int id);

    @POST("cms_list")
    Single<BaseResponse<Obj<List<Cms>>>> getCmsList(@Body BaseRequest baseRequest);

    @POST("customer/getTips")
    Single<BaseResponse<Obj<List<Tips>>>> getTips(@Body LanguageRequest request);

    @POST
    Single<BaseResponse<Content>> getContent(@Url String url, @Body LanguageRequest request);

    @POST("terms")
    Single<BaseResponse<Support>> getPrivacyContent(@Body LanguageRequest request);

    @POST("help")
    Single<BaseResponse<Support>> getHelpContent(@Body LanguageRequest request);

    @POST("users/update_user_lang")
    Single<BaseResponse> updateLanguage(@Body LanguageRequest request);

    @POST("contact")
    Single<BaseResponse> postContactUs(@Body ContactUsRequest contactUsRequest);

    /**
     * Every field goes as its own named text part next to the optional image part. Retrofit skips
     * a part whose value is null, so a null argument leaves that field out of the request.
     */
    @POST("customer/profile_update")
    @Multipart
    Single<BaseResponse<VerifyResponse>> updateProfile(@Part("lang") RequestBody lang,
                                                       @Part("cus_mobile") RequestBody cus_mobile,
                                                       @Part("cus_phone_code") RequestBody cus_phone_code,
                                                       @Part("cus_fname") RequestBody cus_fname,
                                                       @Part("cus_email") RequestBody cus_email,
                                                       @Part("new_customer") RequestBody new_customer,
                                                       @Part("andr_fcm_id") RequestBody andr_fcm_id,
                                                       @Part("andr_device_id") RequestBody andr_device_id,
                                                       @Part("type") RequestBody type,
                                                       @Part("referral_code") RequestBody referral_code,
                                                       @Part("mailVerified") RequestBody mailVerified,
                                                       @Part MultipartBody.Part imageBody);

    /**
     * As with getContent, the caller passes the endpoint, so one signature can serve more than one
     * login route.
     */
    @POST
    Single<BaseResponse<VerifyResponse>> socialLogin(@Url String url, @Body ReqSocial reqSocial);

    @POST("customer/otp_profile_update")
    Single<BaseResponse<VerifyResponse>> otpProfileUpdate(@Body ReqRegister reqRegister);

    @GET("events/get_event_list")
    Single<BaseResponse<EventListData>> eventList();

    @POST("events")
    Single<BaseResponse> event(@Body EventRequest eventRequest);

    /**
     * lang, category and sort are Strings and are dropped from the query when null, but offset and
     * limit are ints and are always sent. For example, offset 20 with limit 10 asks for the third
     * page of ten.
     */
    @GET("news/get_news")
    Single<BaseResponse<NewsListData>> getNewsList(@Query("lang") String lang, @Query("news_category") String category, @Query("sort_by") String sort, @Query("offset") int offset,
                                                   @Query("limit") int limit);

    /**
     * newsId fills {id}. For example, "42" with lang "en" calls news/42?lang=en.
     */
    @GET("news/{id}")
    Single<BaseResponse<Obj<News>>> getNews(@Path("id") String newsId, @Query("lang") String lang);

    /**
     * All filters except offset and limit are Strings, so numeric ranges such as quantity, price
     * and distance travel as text. Any filter left null is omitted from the URL, while offset and
     * limit are always present.
     */
    @GET("posts/all")
    Single<BaseResponse<PostResponse>> getAllPosts(@Query("lang") String lang, @Query("sortBy") String sortBy, @Query("product_keys") String productKeys, @Query("product") String product, @Query("product_type") String product_type,
                                                   @Query("offset") int offset, @Query("limit") int limit, @Query("minQuantity") String minQuantity, @Query("maxQuantity") String maxQuantity,
                                                   @Query("minPrice") String minPrice, @Query("maxPrice") String maxPrice, @Query("minDistance") String minDistance, @Query("maxDistance") String maxDistance,
                                                   @Query("lat") String lat, @Query("lng") String lng, @Query("post_type") String post_type);

    /**
     * Writes the settings object with PUT, and getNotification reads them back using only a
     * language query.
     */
    @PUT("users/update_notify_settings")
    Single<BaseResponse> updateNotification(@Body SaveNotificationRequest reqBoolean);

    @GET("users/get_notify_settings")
    Single<BaseResponse<NotiData>> getNotification(@Query("lang") String language);

    /**
     * Each field is a named text part. Images go as a list of self-named file parts, so one
     * request can carry any number of images, and an empty list adds no file parts.
     */
    @Multipart
    @POST("posts")
    Single<BaseResponse<CreatePostResponse>> addPost(@Part("product") RequestBody productId,
                                                 @Part("product_type") RequestBody product_type,
                                                 @Part("post_type") RequestBody post_type,
                                                 @Part("quantity") RequestBody quantity,
                                                 @Part("price") RequestBody price,
                                                 @Part("place_id") RequestBody placeId,
                                                 @Part("place_title") RequestBody placeTitle,
                                                 @Part("pincode") RequestBody pincode,
                                                 @Part("description") RequestBody description,
                                                 @Part("images_to_remove") RequestBody imagesToRemove,
                                                 @Part("post_lang") RequestBody postlang,
                                                 @Part("latitude") RequestBody lat,
                                                 @Part("longitude") RequestBody lng,
                                                 @Part List<MultipartBody.Part> imageBody);

    /**
     * Takes the same parts as addPost plus the post id in the path, sent with PATCH. Adding a
     * field to one signature without the other makes create and update send different forms.
     */
    @Multipart
    @PATCH("posts/{id}")
    Single<BaseResponse<CreatePostResponse>> updatePost(@Path("id") String postId,
                                                    @Part("product") RequestBody productId,
                                                    @Part("product_type") RequestBody product_type,
                                                    @Part("post_type") RequestBody post_type,
                                                    @Part("quantity") RequestBody quantity,
                                                    @Part("price") RequestBody price,
                                                    @Part("place_id") RequestBody placeId,
                                                    @Part("place_title") RequestBody placeTitle,
                                                    @Part("pincode") RequestBody pincode,
                                                    @Part("description") RequestBody description,
                                                    @Part("images_to_remove") RequestBody imagesToRemove,
                                                    @Part("post_lang") RequestBody postlang,
                                                    @Part("latitude") RequestBody lat,
                                                    @Part("longitude") RequestBody lng,
                                                    @Part List<MultipartBody.Part> imageBody);

    /**
     * A GET with no parameters that returns the same LoginResponse shape as the login calls.
     */
    @GET("users/verify")
    Single<BaseResponse<LoginResponse>> getProfileData();

    /**
     * Unlike getAllPosts, this takes no language or filters. offset and limit are always sent, and
     * post_type is dropped when null.
     */
    @GET("posts")
    Single<BaseResponse<PostResponse>> getUserPosts(@Query("offset") int offset, @Query("limit") int limit, @Query("post_type") String post_type);

    @DELETE("posts/{id}")
    Single<BaseResponse> deletePost(@Path("id") String id);

    /**
     * The id fills the path and lang is a query parameter. The detail parses as MyPostResponse,
     * not the PostResponse used by the list calls.
     */
    @GET("posts/{id}")
    Single<BaseResponse<MyPostResponse>> getPostDetail(@Path("id") String id, @Query("lang") String lang);

    /**
     * Sends only the BaseRequest body and no file part, unlike updateProfileImage.
     */
    @POST("customer/remove_profile_pic")
    Single<BaseResponse> requestAvatarDelete(@Body BaseRequest accessTokenRequest);
}
