/*
 * Collects the API routes as String constants. Most are paths relative to the API base, grouped
 * loosely into users, content, customer account, cart, checkout and locations. Three are absolute
 * Google Maps web-service URLs. Constants without public are visible only inside
 * com.teltanor.android.data.rest, so code in other packages can reach only the public ones.
 */
package com.teltanor.android.data.rest;

public class ApiEndPoints {

    /**
     * The route text mixes camelCase, underscores and hyphens across this class, so each path has
     * to be copied exactly as written.
     */
    static final String VERSION_UPDATE = "getApiVersions";
    /**
     * Public, unlike most of its neighbours, so it can be used outside this package.
     */
    public static final String FACEBOOK_LOGIN = "customer/facebook_login";
    public static final String GOOGLE_LOGIN = "customer/google_login";
    static final String LOGIN = "users/login";
    static final String GET_PROFILE = "users/verify";
    /**
     * REGISTER and USERS differ only by the trailing slash in USERS.
     */
    static final String REGISTER = "users";
    static final String USERS = "users/";
    static final String UPDATE_PROFILE_PIC = "users/uploadprofile";
    static final String UPDATE_USER_LANG = "users/update_user_lang";
    static final String SEND_OTP = "users/sendotp";
    /**
     * CUSTOMER_HOME_PAGE, HOME and NEAR_BY_RESTAURANT are three distinct routes despite their
     * similar names.
     */
    static final String CUSTOMER_HOME_PAGE = "customer_home_page";
    static final String FORGOT_PASSWORD = "customer_forgot_password";
    static final String SMS_OTP = "customer/sms_otp";

    /**
     * HOME sits under customer/, while CUSTOMER_HOME_PAGE above has no prefix.
     */
    static final String HOME = "customer/home_page";
    static final String POSTS = "posts";
    static final String NEWS = "news";
    static final String EVENTS = "events";
    static final String CMS = "cms";
    static final String COUNTRY_LIST = "country_list";

    /**
     * ALL_POSTS extends POSTS with an extra /all segment.
     */
    static final String ALL_POSTS = "posts/all";
    static final String CUSTOMER_OTP = "customer_otp";
    static final String TERMS_CONTENT = "terms";
    static final String HELP_CONTENT = "help";
    static final String CONTACTS = "contact";

    static final String CMS_LIST = "cms_list";

    /**
     * Hyphenated, unlike the other content routes, and public.
     */
    public static final String CONTACT_US = "contact-us";

    static final String LOG_OUT = "customer/customer_logout";
    public static final String WALLET_HISTORY = "customer/wallet_history";
    /**
     * MY_CART and CART hold the same path, as do MY_ORDER_DETAILS and TRACK, so either constant of
     * a pair reaches the same route.
     */
    static final String MY_CART = "customer/my_cart";
    static final String MY_ORDER_DETAILS = "customer/my_order_details";
    public static final String MY_REWARDS = "customer/my_rewards";
    static final String LOYALTY_HISTORY = "customer/loyalty_history";
    public static final String USE_WALLET = "customer/use_wallet";
    static final String USED_WALLET_DETAILS = "customer/used_wallet_details";
    static final String REFUND_DETAILS = "customer/refund_details";
    static final String REFER_FRIEND_SEND_MAIL = "customer/refer_friend_send_mail";
    static final String PAYMENT_SETTINGS = "customer/get_payment_setting";
    static final String PAYMENT_SETTINGS_UPDATE = "customer/set_payment_setting";

    /**
     * These customer_-prefixed payment routes are separate from PAYMENT_SETTINGS and
     * PAYMENT_SETTINGS_UPDATE above.
     */
    static final String CUSTOMER_PAYMENT_SETTINGS = "customer/customer_payment_settings";
    static final String CUSTOMER_UPDATE_PAYMENT_SETTINGS = "customer/customer_update_payment_settings";

    static final String CUSTOMER_REFER_FRIEND = "customer/customer_refer_friend";

    static final String CUSTOMER_UPDATE_ACCOUNT_WITH_OTP = "customer/customer_update_account_with_otp";

    static final String CUSTOMER_RESET_PASSWORD = "customer/customer_reset_password";

    static final String CUSTOMER_INVOICE = "customer/customer_invoice";

    /**
     * The _newapk routes further down, ADDRESS_LIST and ADDRESS_SAVE, are distinct from these two.
     */
    static final String CUSTOMER_SHIP_ADDRESS = "customer/customer_ship_address";
    static final String CUSTOMER_UPDATE_SHIP_ADDRESS = "customer/customer_update_shipadd";

    static final String ACCOUNT = "customer/customer_my_account";
    static final String ACCOUNT_UPDATE = "customer/profile_update";

    /**
     * CANCEL_ITEM resolves to cancel_order, while CANCEL_ORDER resolves to cancel_entire_order, so
     * the names do not map one-to-one onto the path text.
     */
    public static final String CANCEL_ITEM = "customer/cancel_order";
    public static final String CANCEL_ORDER = "customer/cancel_entire_order";

    static final String TRACK = "customer/my_order_details";
    static final String MY_REVIEWS = "customer/my_reviews";
    static final String MY_OFFERS = "customer/my_offers";
    static final String OFFER_LIST = "customer/offer_list";
    static final String MY_WALLET = "customer/my_wallet";
    static final String ORDER_LIST = "customer/my_orders";
    static final String CART = "customer/my_cart";
    static final String CART_PRODUCT_VARIANT = "customer/get_cart_item";
    static final String NOTIFICATION_LIST = "customer/notification_list";
    static final String ORDER_TRACKING = "customer/order_tracking";
    static final String ORDER_WRITE_REVIEW = "customer/order_write_review";
    static final String STORE_WRITE_REVIEW = "customer/store_write_review";
    static final String PRODUCT_WRITE_REVIEW = "customer/product_write_review";
    static final String PAYMENT_METHODS = "customer/payment_methods";
    static final String CHECK_QTY_PAYMENT = "customer/check_qty_payment";
    static final String CART_UPDATE_INSTRUCTIONS = "customer/update_spl_note";
    /**
     * The wallet, paypal, cod and stripe checkout routes are all public, so callers outside this
     * package can use them.
     */
    public static final String WALLET_CHECKOUT = "customer/wallet_checkout";
    public static final String APPLY_USER_COUPON = "customer/apply_user_coupon";
    public static final String USE_OFFER = "customer/use_offer";
    public static final String REDEEM_REQUEST = "customer/redeem_request";
    public static final String PAYPAL_CHECKOUT = "customer/paypal_checkout";
    public static final String COD_CHECKOUT = "customer/cod_checkout";
    /**
     * TIPS uses camelCase path text, as do VERSION_UPDATE and RESTAURANT_INFO.
     */
    static final String TIPS = "customer/getTips";
    public static final String STRIPE_CHECKOUT = "customer/stripe_checkout";

    static final String REMOVE_PRE_ORDER = "customer/remove_pre_order";
    static final String ADD_PRE_ORDER = "customer/add_pre_order_date";

    static final String NEWS_LIST = "news/get_news";
    static final String EVENT_LIST = "events/get_event_list";
    static final String NOTIFICATION_LIST_CLEAR = "customer/clear_notification";
    static final String ALL_RESTAURANT_LIST = "customer/all_restaurant_list";
    static final String REPEAT_ORDER = "customer/repeat_order";
    static final String VIEW_WISH_LIST = "customer/customer_wishlist";
    static final String ADD_TO_WISH_LIST = "customer/add_to_wishlist";
    /**
     * The constant name and the path differ: this resolves to check_exist_cart.
     */
    static final String ITEM_DETAIL_TOPPINGS = "customer/check_exist_cart";
    /**
     * CART_UPDATE and QTY_UPDATE_CART below hold the same path.
     */
    static final String CART_UPDATE = "customer/qty_update_cart";
    static final String CART_ADD = "customer/add_to_cart";
    static final String CART_REMOVE = "customer/remove_from_cart";
    /**
     * A full URL rather than a path under the API base, as are ADDRESS_API and DIRECTION_API.
     */
    static final String DISTANCE_API = "https://maps.googleapis.com/maps/api/distancematrix/json";
    static final String AVATAR_DELETE = "customer/remove_profile_pic";
    /**
     * Distinct from CUSTOMER_SHIP_ADDRESS even though both list shipping addresses.
     */
    static final String ADDRESS_LIST = "customer/customer_ship_address_newapk";
    static final String ADDRESS_API = "https://maps.googleapis.com/maps/api/geocode/json";
    static final String ADDRESS_SAVE = "customer/customer_update_shipadd_newapk";
    static final String SAVE_SHIPPING_ADDRESS = "customer/save_shipping_address";
    static final String ADDRESS_DELETE = "customer/remove_shipping_address";
    static final String QTY_UPDATE_CART = "customer/qty_update_cart";
    static final String LANDING = "customer/landing_page";
    static final String CATEGORY_BASED_RESTAURANT = "customer/category_based_restaurant";
    static final String OTP_PROFILE_UPDATE = "customer/otp_profile_update";
    static final String OTP_LOGIN = "customer/otp_login";
    static final String SEARCH = "customer/search_item";
    static final String RESTAURANT_DETAILS = "customer/restaurant_details";
    /**
     * The locations routes and the two notification-settings routes under users/ are public.
     */
    public static final String GET_CITY_LIST = "locations/get_cities";
    public static final String GET_LOCAL_LIST = "locations/get_sub_cities";
    public static final String GET_NOTIFY_SETTINGS = "users/get_notify_settings";
    public static final String UPDATE_NOTIFICATION = "users/update_notify_settings";

    static final String ITEM_DETAILS = "customer/item_details";

    static final String RESTAURANT_CATEGORY_BASED = "customer/category_based_items";

    static final String DIRECTION_API = "https://maps.googleapis.com/maps/api/directions/json";

    static final String CHOICE_LIST = "customer/choice_list";

    /**
     * The path text changes case partway through, in toCart.
     */
    static final String UPDATE_CHOICE = "customer/add_choice_toCart";

    static final String REMOVE_CHOICE = "customer/remove_choice";

    /**
     * Hyphenated, like CONTACT_US.
     */
    static final String HOME_SEARCH = "customer/home-search";

    static final String NEAR_BY_RESTAURANT = "customer/restaurant_home_page";

    static final String RESTAURANT_INFO = "customer/getRestaurantInfo";
}
