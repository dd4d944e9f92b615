/*
 * Gson model for one geocoding result, holding address components, formatted address, geometry,
 * place id, plus code and types. getFormattedAddress shortens the formatted address by removing
 * state, country and postal code names. It walks the components from last to first and only
 * removes while the text still has more than two commas.
 */
package com.teltanor.android.model.geocodeaddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Result implements Serializable {

    @SerializedName("address_components")
    @Expose
    private List<AddressComponent> addressComponents = null;
    @SerializedName("formatted_address")
    @Expose
    private String formattedAddress;

    public List<AddressComponent> getAddressComponents() {
        return addressComponents;
    }

    public void setAddressComponents(List<AddressComponent> addressComponents) {
        this.addressComponents = addressComponents;
    }

    String TYP_STATE = "administrative_area_level_1";
    String TYP_COUNTRY = "country";
    String TYP_POST = "postal_code";

    /**
     * Works on a reversed copy, so the stored component list keeps its order, and the comma count
     * is taken again before each component. For example, with "1 Main St, Springfield, IL 62701,
     * USA" (three commas) and a country component named "USA" met first, ", USA" is removed. That
     * leaves two commas, so later state and postal components are kept. addressComponents and
     * formattedAddress must be non-null, or addAll or the count throws NullPointerException.
     */
    public String getFormattedAddress() {
        String formatted = formattedAddress;
        List<AddressComponent> ac = new ArrayList<>();
        ac.addAll(addressComponents);
        Collections.reverse(ac);
        for (AddressComponent component : ac) {
            int count = countOccurences(formatted, ',', 0);
            if (count > 2) {
                List<String> types = component.getTypes();
                for (String type : types) {
                    if (type.equals(TYP_STATE) || type.equals(TYP_COUNTRY) || type.equals(TYP_POST)) {
                        formatted = formatted
                                .replace(", " + component.getLongName(), "")
                                .replace(" " + component.getLongName(), "")
                                .replace(", " + component.getShortName(), "")
                                .replace(" " + component.getShortName(), "");
                    }
                }
            }
        }
        return formatted;
    }

    // Counts the number of occurrences of a character inside a string
    private static int countOccurences(String str, char ch, int pos) {
        int length = str.length();
        if (pos >= length)
            return 0;

        int count = (str.charAt(pos) == ch ? 1 : 0);

        return count + countOccurences(str, ch, pos + 1);
    }


    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public PlusCode getPlusCode() {
        return plusCode;
    }

    public void setPlusCode(PlusCode plusCode) {
        this.plusCode = plusCode;
    }

    public List<String> getTypes() {
        return types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    @SerializedName("geometry")
    @Expose
    private Geometry geometry;
    @SerializedName("place_id")
    @Expose
    private String placeId;
    @SerializedName("plus_code")
    @Expose
    private PlusCode plusCode;
    /**
     * types, like addressComponents, stays null when the JSON has no matching key.
     */
    @SerializedName("types")
    @Expose
    private List<String> types = null;

}
