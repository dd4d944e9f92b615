/*
 * Collects the values of a post: the product keys, quantity, price, place, pincode, description,
 * post type, coordinates and images. The constructor sets all of them at once. Most fields carry
 * JSON keys; uriList and csvImages do not, and getCsvImages joins csvImages into one
 * comma-separated string. Some fields have setters, and the rest have only getters.
 */
package com.teltanor.android.model.coco.post.create;

import com.teltanor.android.ui.coco.addpost.adapter.ImageItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreatePostRequest {

    /**
     * Sent under the key postId, in camel case, while keys such as place_id and post_type use
     * snake case.
     */
    @SerializedName("postId")
    @Expose
    private String postId;

    @SerializedName("product")
    @Expose
    private String product;

    public String getProduct_type() {
        return product_type;
    }

    public String getPostId() {
        return postId;
    }

    @SerializedName("product_type")
    @Expose
    private String product_type;

    @SerializedName("quantity")
    @Expose
    private String quantity;

    @SerializedName("price")
    @Expose
    private String price;

    /**
     * The JSON keys place_id and place_title are stored in the fields placesId and placesTitle.
     */
    @SerializedName("place_id")
    @Expose
    private String placesId;

    @SerializedName("place_title")
    @Expose
    private String placesTitle;

    @SerializedName("pincode")
    @Expose
    private String pincode;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Has no JSON key annotation; within this class it is only read by getUriList.
     */
    List<ImageItem> uriList;

    /**
     * Source list for getCsvImages, which requires it to be non-null.
     */
    List<String> csvImages;

    @SerializedName("post_type")
    @Expose
    private String post_type;

    /**
     * The coordinates are kept as strings, exactly as they were passed to the constructor.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;

    @SerializedName("longitude")
    @Expose
    private String longitude;

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getPlacesId() {
        return placesId;
    }

    public void setPlacesId(String placesId) {
        this.placesId = placesId;
    }

    public String getPlacesTitle() {
        return placesTitle;
    }

    public void setPlacesTitle(String placesTitle) {
        this.placesTitle = placesTitle;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getDescription() {
        return description;
    }

    public List<ImageItem> getUriList() {
        return uriList;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPost_type() {
        return post_type;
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

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Puts a comma before every entry except the first, so ["a.jpg","b.jpg"] gives "a.jpg,b.jpg",
     * and a single entry comes back alone. An empty list gives an empty string, and a null list
     * throws NullPointerException at size().
     */
    public String getCsvImages() {
        String imageString = "";
        for(int i = 0; i < csvImages.size(); i++){
            if (i != 0) {
                imageString += ",";
            }

            imageString += csvImages.get(i);
        }

        return imageString;
    }

    /**
     * Takes fourteen values in field order and stores each one as given, with no checks; both
     * lists are kept by reference.
     */
    public CreatePostRequest(String postId, String product, String product_type, String quantity, String price, String placesId, String placesTitle, String pincode, String description, List<ImageItem> uriList, List<String> csvImages, String post_type, String latitude, String longitude) {
        this.postId = postId;
        this.product = product;
        this.product_type = product_type;
        this.quantity = quantity;
        this.price = price;
        this.placesId = placesId;
        this.placesTitle = placesTitle;
        this.pincode = pincode;
        this.description = description;
        this.uriList = uriList;
        this.csvImages = csvImages;
        this.post_type = post_type;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
