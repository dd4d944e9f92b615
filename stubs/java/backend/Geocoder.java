// Stands in for Google's reverse-geocoding endpoint (GET maps/api/geocode/json?latlng=lat,lng&key=...):
// it answers the place of places.json nearest to the point, in Google's reply shape.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class Geocoder {

    private static final String PLUS_DIGITS = "23456789CFGHJMPQRVWX";

    private final JsonArray places;

    Geocoder(JsonArray places) {
        this.places = places;
    }

    /**
     * For valid coordinates the reply is one result: the seed place nearest the point, however far
     * away it lies, with its country component always India. Google instead describes the point
     * itself and may return several results. ZERO_RESULTS comes here only when places.json holds
     * no place.
     */
    Map<String, Object> reverse(String latlng) {
        double lat, lng;
        try {
            String[] parts = latlng.split(",");
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            lat = lng = Double.NaN;
        }
        if (!(Math.abs(lat) <= 90 && Math.abs(lng) <= 180)) {
            return Api.obj("error_message", "Invalid request. Invalid 'latlng' parameter.",
                    "results", Collections.emptyList(), "status", "INVALID_REQUEST");
        }
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : places) {
            JsonObject p = e.getAsJsonObject();
            double d = Store.km(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
            if (d < best) {
                best = d;
                nearest = p;
            }
        }
        if (nearest == null) {
            return Api.obj("results", Collections.emptyList(), "status", "ZERO_RESULTS");
        }
        return Api.obj("plus_code", Api.obj("global_code", plusCode(lat, lng)),
                "results", Collections.singletonList(result(nearest)), "status", "OK");
    }

    private static Map<String, Object> result(JsonObject p) {
        String name = p.get("name").getAsString(), city = p.get("city").getAsString();
        String state = p.get("state").getAsString(), pincode = p.get("pincode").getAsString();
        double lat = p.get("lat").getAsDouble(), lng = p.get("lng").getAsDouble();
        List<Map<String, Object>> components = new ArrayList<>();
        if (!name.equals(city)) {
            components.add(component(name, name, "political", "sublocality", "sublocality_level_1"));
        }
        components.add(component(city, city, "locality", "political"));
        components.add(component(state, state, "administrative_area_level_1", "political"));
        components.add(component("India", "IN", "country", "political"));
        components.add(component(pincode, pincode, "postal_code"));
        String code = plusCode(lat, lng);
        return Api.obj("address_components", components,
                "formatted_address", p.get("address").getAsString(),
                "geometry", Api.obj("location", Api.obj("lat", lat, "lng", lng), "location_type", "APPROXIMATE"),
                "place_id", p.get("place_id").getAsString(),
                "plus_code", Api.obj("compound_code", code.substring(4) + " " + city + ", " + state + ", India",
                        "global_code", code),
                "types", name.equals(city) ? List.of("locality", "political") : List.of("political", "sublocality", "sublocality_level_1"));
    }

    private static Map<String, Object> component(String longName, String shortName, String... types) {
        return Api.obj("long_name", longName, "short_name", shortName, "types", List.of(types));
    }

    /** The 10-digit Open Location Code ("plus code") of a point, e.g. 7J3R2XC6+22. */
    static String plusCode(double lat, double lng) {
        // whole steps of 1/8000 degree, the precision of a 10-digit code
        long la = Math.min(Math.round((lat + 90) * 25_000_000L) / 3125, 180 * 8000 - 1);
        long ln = Math.floorMod(Math.round((lng + 180) * 8_192_000L) / 1024, 360 * 8000L);
        char[] digits = new char[10];
        for (int i = 4; i >= 0; i--) {
            digits[2 * i] = PLUS_DIGITS.charAt((int) (la % 20));
            digits[2 * i + 1] = PLUS_DIGITS.charAt((int) (ln % 20));
            la /= 20;
            ln /= 20;
        }
        return new String(digits, 0, 8) + "+" + new String(digits, 8, 2);
    }
}
