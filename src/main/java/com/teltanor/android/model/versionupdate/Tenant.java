/*
 * Tenant record that Gson fills from the ten_* keys. It is read through getters only, and with no
 * setters its values come solely from deserialization.
 */
package com.teltanor.android.model.versionupdate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tenant {

    /**
     * Numeric and flag fields use boxed Integer and Boolean, so a key missing from the JSON leaves
     * them null. Unboxing one directly, as in if (getTenSsl()), then throws a
     * NullPointerException, so callers need a null check first.
     */
    @SerializedName("ten_id")
    @Expose
    private Integer tenId;

    @SerializedName("ten_url")
    @Expose
    private String tenUrl;

    @SerializedName("ten_ssl")
    @Expose
    private Boolean tenSsl;

    @SerializedName("ten_domain")
    @Expose
    private Boolean tenDomain;

    @SerializedName("ten_restaurant_name")
    @Expose
    private String tenRestaurantName;

    @SerializedName("ten_timezone")
    @Expose
    private String tenTimezone;

    @SerializedName("ten_identity")
    @Expose
    private String tenIdentity;

    @SerializedName("ten_sub_url")
    @Expose
    private String tenSubUrl;

    @SerializedName("ten_sub_ssl")
    @Expose
    private Boolean tenSubSsl;

    /**
     * The expiry is kept as the raw string from the JSON, with no parsing or timezone handling.
     */
    @SerializedName("ten_expiry")
    @Expose
    private String tenExpiry;

    @SerializedName("ten_pending_orders")
    @Expose
    private Integer tenPendingOrders;

    public Integer getTenId() {
        return tenId;
    }

    public String getTenRestaurantName() {
        return tenRestaurantName;
    }

    public String getTenTimezone() {
        return tenTimezone;
    }

    public String getTenIdentity() {
        return tenIdentity;
    }

    public Boolean getTenDomain() {
        return tenDomain;
    }

    public String getTenSubUrl() {
        return tenSubUrl;
    }

    public String getTenUrl() {
        return tenUrl;
    }

    public Boolean getTenSubSsl() {
        return tenSubSsl;
    }

    public Boolean getTenSsl() {
        return tenSsl;
    }

    public String getTenExpiry() {
        return tenExpiry;
    }

    public Integer getTenPendingOrders() {
        return tenPendingOrders;
    }
}
