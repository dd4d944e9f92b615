/*
 * Models one post, filled either from JSON or by copying a MyPost, and builds its display text.
 * getCategoryDisplay looks up the post's product and product-type keys in the category list that
 * BaseApplication holds and forms a measurement-and-names label. getTitle places the quantity,
 * that label and the price inside HTML font tags. The isExpanded flag has no JSON annotation and
 * holds a toggle that setExpanded changes.
 */
package com.teltanor.android.model.coco.post;

import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.model.coco.post.mypost.MyPost;
import com.teltanor.android.model.coco.post.mypost.UserProfile;
import com.teltanor.android.model.home.Category;
import com.teltanor.android.model.home.Subcategory;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllPosts {

    /**
     * Starts false and changes only through setExpanded, which also returns the value it stored.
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
     * Accepts either created_at or createdAt from JSON; getCreatedAt returns an empty string in
     * place of a missing value.
     */
    @Expose
    @SerializedName(value = "created_at", alternate = "createdAt")
    private String createdAt;

    /**
     * A primitive, so it is 0.0 when nothing sets it; the MyPost constructor also sets 0.0
     * explicitly.
     */
    @Expose
    @SerializedName(value = "distance")
    private double distance;

    @Expose
    @SerializedName(value = "user_profile")
    private UserProfile userProfile;

    /**
     * Finds the first category whose key matches product, ignoring case, then looks in it for a
     * subcategory whose key matches productType. For product "rice", type "basmati" and a
     * subcategory measurement of "kg", it returns "kg Rice Basmati", taking the names from the
     * category and the subcategory. If no category matches, or the list is null, it returns an
     * empty string.
     */
    public String getCategoryDisplay() {
        if (BaseApplication.getCategoryList() != null) {
            for (Category category : BaseApplication.getCategoryList()) {
                if (category.getKey().equalsIgnoreCase(product)) {
                    for (Subcategory subcategory : category.getSubcategoryList()) {
                        if (subcategory.getKey().equalsIgnoreCase(productType)) {
                            String measurement = subcategory.getKeymeasurement_value();
                            // Uses the category-level measurement when the subcategory has none.
                            if (measurement == null) {
                                measurement = category.getKeymeasurement_value();
                            }
                            return String.format("%s %s %s", measurement, category.getName(), subcategory.getName());
                        }
                    }
                    // Reached when the category matches but none of its subcategories do; the
                    // label then has only the measurement and the category name.
                    return String.format("%s %s", category.getKeymeasurement_value(), category.getName());
                }
            }
        }
        return "";
    }

    public String getTitle() {
        // Produces two coloured spans. Quantity 10, label "kg Rice Basmati" and price 500 give "10
        // kg Rice Basmati" in the first span and "Rs 500" in the second. The text keeps its font
        // tags unless an HTML-aware view renders it.
        return String.format("<font color=#494949>%s %s</font>, <font color=#5D8128>Rs %s</font>", "" + quantity, getCategoryDisplay(), price);
    }

    public double getDistance() {
        return distance;
    }

    public String getPostType() {
        return postType;
    }

    /**
     * Copies the fields of a MyPost one by one. distance has no counterpart there, so it is set to
     * 0.0, and isExpanded keeps its initial false.
     */
    public AllPosts(MyPost myPost) {
        id = myPost.getId();
        postType = myPost.getPostType();
        mobile = myPost.getMobile();
        product = myPost.getProduct();
        productType = myPost.getProductType();
        quantity = myPost.getQuantity();
        price = myPost.getPrice();
        images = myPost.getImages();
        pincode = myPost.getPincode();
        placeTitle = myPost.getPlaceTitle();
        description = myPost.getDescription();
        distance = 0.0;
        location = myPost.getLocation();
        createdAt = myPost.getCreatedAt();
        userProfile = myPost.getUserProfile();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns only the first entry of the image list, or an empty string when the list is null or
     * empty.
     */
    public String getImages() {
        if (images != null && !images.isEmpty()) {
            return images.get(0);
        }
        return "";
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getPlaceTitle() {
        return placeTitle;
    }

    public void setPlaceTitle(String placeTitle) {
        this.placeTitle = placeTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getCreatedAt() {
        if (createdAt == null) {
            return "";
        }
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    /**
     * Stores the flag and returns the new value, so a caller can set it and test it in one
     * expression.
     */
    public boolean setExpanded(boolean expanded) {
        isExpanded = expanded;
        return expanded;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

}
