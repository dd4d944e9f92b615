/*
 * Gson model of one post in the detail reply, filled from the JSON names in the annotations and
 * read only through getters. getTitle lends the post to AllPosts, so both list and detail screens
 * build the title the same way. The isExpanded flag carries no JSON annotation and changes only
 * through setExpanded.
 */
package com.teltanor.android.model.coco.post.mypost;

import com.teltanor.android.model.coco.post.AllPosts;
import com.teltanor.android.model.coco.post.Location;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One post as the detail reply returns it. Unlike AllPosts it keeps every image, the place id and
 * the blocked flag.
 */
public class MyPost {

    /**
     * This is UI state kept on the item. It starts collapsed.
     */
    boolean isExpanded = false;

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("mobile")
    private String mobile;

    @Expose
    @SerializedName("product")
    private String product;

    @Expose
    @SerializedName("product_type")
    private String productType;

    @Expose
    @SerializedName("quantity")
    private String quantity;

    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("place_id")
    private String placeId;

    @Expose
    @SerializedName("place_title")
    private String placeTitle;

    @Expose
    @SerializedName("pincode")
    private String pincode;

    @Expose
    @SerializedName("images")
    private List<String> images;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("post_type")
    private String postType;

    @Expose
    @SerializedName("location")
    private Location location;

    /**
     * Both "created_at" and "createdAt" map here, as in AllPosts.
     */
    @Expose
    @SerializedName(value = "created_at", alternate = "createdAt")
    private String createdAt;

    @Expose
    @SerializedName("user_profile")
    private UserProfile userProfile;

    @Expose
    @SerializedName("is_blocked")
    private boolean is_blocked;

    /**
     * The same HTML title as the list row shows.
     */
    public String getTitle() {
        // A new AllPosts wrapper is built on every call, so repeated calls cost one allocation
        // each.
        return new AllPosts(this).getTitle();
    }

    /**
     * Integer, not int, so this is null when the reply omits "id"; unboxing it then throws.
     */
    public Integer getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProduct() {
        return product;
    }

    public String getProductType() {
        return productType;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPlaceTitle() {
        return placeTitle;
    }

    public String getPincode() {
        return pincode;
    }

    /**
     * Null when the reply has no "images" key, so check before reading a first image.
     */
    public List<String> getImages() {
        return images;
    }

    public String getDescription() {
        return description;
    }

    public String getPostType() {
        return postType;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Holds whichever of the two date keys the reply carried, as raw text.
     */
    public String getCreatedAt() {
        return createdAt;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    /**
     * A primitive, so a reply without "is_blocked" reads as false.
     */
    public boolean isIs_blocked() {
        return is_blocked;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    /**
     * Returns the value it was given, so a caller can set and test in one step, e.g. if
     * (post.setExpanded(!post.isExpanded())) runs the expand branch.
     */
    public boolean setExpanded(boolean expanded) {
        isExpanded = expanded;
        return expanded;
    }
}
