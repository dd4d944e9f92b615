/*
 * A serializable address record that Gson maps to and from JSON keys such as sh_id and
 * sh_location. Coordinates are stored as two strings. setLocation writes them from a LatLng, and
 * getLatLng parses them back, falling back to (0, 0) when parsing fails. Implementing Serializable
 * lets an instance go through Java serialization as a whole.
 */
package com.teltanor.android.ui.dialog.placesearch;

import com.teltanor.android.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Address implements Serializable {
    @SerializedName("sh_id")
    @Expose
    private Integer shId;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("address_type")
    @Expose
    private String addressType;
    @SerializedName("other_type_tag")
    @Expose
    private String otherTypeTag;
    @SerializedName("sh_location")
    @Expose
    private String shLocation;
    @SerializedName("sh_latitude")
    @Expose
    private String shLatitude;
    @SerializedName("sh_longitude")
    @Expose
    private String shLongitude;
    @SerializedName("sh_address")
    @Expose
    private String shAddress;
    /**
     * The JSON key sh_landmark is stored in shReach and read back through getShReach.
     */
    @SerializedName("sh_landmark")
    @Expose
    private String shReach;
    @SerializedName("sh_floor")
    @Expose
    private String shFloor;
    @SerializedName("self_pickup_status")
    @Expose
    private String selfPickupStatus;

    /**
     * latLng must be non-null. A latitude of 12.5 is stored as the string "12.5".
     */
    public void setLocation(String location, LatLng latLng) {
        shLocation = location;
        shLatitude = String.valueOf(latLng.latitude);
        shLongitude = String.valueOf(latLng.longitude);
    }

    public Integer getShId() {
        return shId;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getOtherTypeTag() {
        return otherTypeTag;
    }

    public String getShLocation() {
        return shLocation;
    }

    public Address() {

    }

    /**
     * Ids, coordinates, floor and pickup status stay null, so getLatLng returns (0, 0) until
     * setLocation is called.
     */
    public Address(String addressType, String otherTypeTag, String address) {
        this.addressType = addressType;
        this.otherTypeTag = otherTypeTag;
        shAddress = address;
    }

    public String getAddressTypeId() {
        return addressType;
    }

    /**
     * Returns otherTypeTag, the same value as getOtherTypeTag, while addressType is returned by
     * getAddressTypeId.
     */
    public String getAddressType() {
        return otherTypeTag;
    }

    public String getShFloor() {
        return shFloor;
    }

    public String getShReach() {
        return shReach;
    }

    public String getShAddress() {
        return shAddress;
    }

    /**
     * Both strings must parse as doubles. For example, "12.97" and "77.59" give LatLng(12.97,
     * 77.59). A null or non-numeric value throws inside the try, and the catch falls through to
     * the (0, 0) return.
     */
    public LatLng getLatLng() {
        try {
            return new LatLng(Double.parseDouble(shLatitude), Double.parseDouble(shLongitude));
        } catch (Exception e) {
        }
        return new LatLng(0d, 0d);
    }

    public String getSelfPickupStatus() {
        return selfPickupStatus;
    }

    /**
     * Returns the same drawable for every address, whatever its type fields hold.
     */
    public int getTypeIcon() {
        return R.drawable.ic_typ_add_other;
    }
}
