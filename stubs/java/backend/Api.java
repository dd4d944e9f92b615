// Stands in for the endpoint logic of the app's REST server (data/rest/ApiInterface): sign-in by OTP,
// profile, news, CMS pages, notification settings, locations, events, language, contact and
// saved addresses. Replies use the app's envelope {code, code_desc, message, data}.
package backend;

import backend.BackendServer.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Api {

    /** An error reply: the HTTP status and the envelope's code, code_desc and message. */
    static final class Fail extends RuntimeException {
        final int http, code;
        final String desc;

        Fail(int http, int code, String desc, String message) {
            super(message);
            this.http = http;
            this.code = code;
            this.desc = desc;
        }
    }

    static Fail invalid(String message) {
        return new Fail(200, 400, "VALIDATION_ERROR", message);
    }

    static Fail notFound(String message) {
        return new Fail(200, 404, "NOT_FOUND", message);
    }

    /** A JSON object from alternating keys and values; null values are left out of the reply. */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static Map<String, Object> envelope(int code, String desc, String message, Object data) {
        return obj("code", code, "code_desc", desc, "message", message, "data", data);
    }

    static Map<String, Object> ok(String desc, String message, Object data) {
        return envelope(200, desc, message, data);
    }

    private static final long OTP_LIFETIME_MS = 10 * 60 * 1000;

    private final Store store;
    private final SecureRandom random = new SecureRandom();

    Api(Store store) {
        this.store = store;
    }

    // ---- version, sign-in and profile

    Object version() {
        return ok("RECORDS_FOUND", "Version details", store.version);
    }

    Object sendOtp(Req r) {
        String mobile = str(r.json(), "mobile").trim();
        if (!mobile.matches("\\d{10}")) {
            throw invalid("Invalid Phone Number - Check Number Format");
        }
        // the SMS gateway's refusals: numbers on its deny list, more than daily_limit OTPs a day
        for (JsonElement denied : store.sms.getAsJsonArray("denied")) {
            if (denied.getAsString().equals(mobile)) {
                throw new Fail(200, 400, "SMS_DENIED", "SMS sending to this number is denied - Contact admin");
            }
        }
        if (store.otpsPerDay.merge(mobile + " " + Store.now().substring(0, 10), 1, Integer::sum)
                > store.sms.get("daily_limit").getAsInt()) {
            throw new Fail(200, 400, "SMS_LIMIT_REACHED", "Please try again tommorow!");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        store.otps.put(mobile, new Store.Otp(code, System.currentTimeMillis() + OTP_LIFETIME_MS));
        // the console stands in for the SMS gateway
        System.out.println("OTP for " + mobile + ": " + code);
        System.out.flush();
        return ok("OTP_SENT", "OTP sent to " + mobile, obj("mobile", mobile));
    }

    Object login(Req r) {
        JsonObject body = r.json();
        String mobile = str(body, "mobile").trim(), otp = str(body, "otp").trim();
        if (mobile.isEmpty() || otp.isEmpty()) {
            throw invalid("Mobile number and OTP are required");
        }
        Store.Otp sent = store.otps.get(mobile);
        if (sent == null || sent.used || !sent.code.equals(otp)) {
            throw new Fail(200, 400, "OTP_SEND_FAILED", "Invalid OTP");
        }
        if (sent.expiresAt < System.currentTimeMillis()) {
            throw new Fail(200, 400, "OTP_SEND_FAILED", "OTP expired, please request a new one");
        }
        sent.used = true;
        boolean known = store.usersByMobile.containsKey(mobile);
        Store.User user = store.userFor(mobile);
        if (!known) {
            user.lang = r.lang();
        }
        user.deviceToken = str(body, "device_token");
        user.deviceType = str(body, "device_type");
        user.deviceId = str(body, "device_id");
        String token = store.newToken(user);
        return ok("LOGIN_SUCCESS", "Logged in", obj("token", token, "user", userJson(r, user)));
    }

    /** PATCH users: registers the profile on first use, updates it later. */
    Object updateUser(Req r) {
        JsonObject body = r.json();
        Store.User user = r.user;
        String name = str(body, "username").trim(), title = str(body, "location_title").trim();
        String pincode = str(body, "pincode").trim(), lat = str(body, "lat").trim(), lng = str(body, "lng").trim();
        if (name.isEmpty()) {
            throw invalid("Please enter your name");
        }
        if (title.isEmpty()) {
            throw invalid("Please choose your location");
        }
        if (!pincode.matches("\\d{6}")) {
            throw invalid("Please enter a valid 6 digit pincode");
        }
        // coordinates are required on registration; an edit without them keeps the stored ones
        if (user.lat == null || !lat.isEmpty() || !lng.isEmpty()) {
            user.lat = coordinate(lat, 90, "Please choose your location on the map");
            user.lng = coordinate(lng, 180, "Please choose your location on the map");
        }
        user.username = name;
        user.locationTitle = title;
        user.pincode = pincode;
        return ok("PROFILE_UPDATED", "Profile updated", obj("token", r.token, "user", userJson(r, user)));
    }

    Object verify(Req r) {
        return ok("RECORDS_FOUND", "Profile details", obj("token", r.token, "user", userJson(r, r.user)));
    }

    Object uploadProfile(Req r) throws IOException {
        List<Multipart.Part> pictures = r.multipart().files("picture");
        if (pictures.isEmpty()) {
            throw invalid("Please choose a picture");
        }
        if (!r.user.image.isEmpty()) {
            store.deleteUpload(r.user.image);
        }
        r.user.image = store.saveUpload(pictures.get(0));
        String url = r.url("uploads/" + r.user.image);
        Map<String, Object> reply = ok("PROFILE_UPDATED", "Profile picture updated", obj("image", url));
        reply.put("imgurl", url);
        return reply;
    }

    Object updateLang(Req r) {
        String lang = str(r.json(), "lang").trim();
        if (lang.isEmpty()) {
            lang = r.header("lang");
        }
        if (!Store.LANGS.contains(lang)) {
            throw invalid("Unknown language: " + lang);
        }
        r.user.lang = lang;
        return ok("DATA_UPDATED", "Language updated", obj("lang", lang));
    }

    private Map<String, Object> userJson(Req r, Store.User u) {
        Map<String, Object> json = obj("id", u.id, "mobile", u.mobile, "username", u.username,
                "location_title", u.locationTitle, "pincode", u.pincode,
                "image", u.image.isEmpty() ? "" : r.url("uploads/" + u.image), "lang", u.lang);
        if (u.lat != null) {
            json.put("location_lat_long", obj("type", "Point", "coordinates", List.of(u.lat, u.lng)));
        }
        return json;
    }

    // ---- news and CMS pages

    /** News in one language; news_category "" or containing 0 means all; sort_by 1 newest, 2 oldest. */
    Object newsList(Req r) {
        String lang = r.lang();
        Set<String> categories = null;
        if (!r.q("news_category").isEmpty()) {
            categories = new HashSet<>();
            for (String id : r.q("news_category").split(",")) {
                categories.add(String.valueOf(intOf(id, "Invalid news category")));
            }
            if (categories.contains("0")) {
                categories = null;
            }
        }
        String sort = r.q("sort_by", "1");
        if (!sort.matches("[12]")) {
            throw invalid("sort_by must be 1 or 2");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.news.getAsJsonArray("news")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("news_lang").getAsString().equals(lang)
                    && (categories == null || categories.contains(item.get("news_category").getAsString()))) {
                found.add(item);
            }
        }
        Comparator<JsonObject> oldest = Comparator.comparing((JsonObject n) -> n.get("updatedAt").getAsString())
                .thenComparingInt(n -> n.get("id").getAsInt());
        found.sort(sort.equals("1") ? oldest.reversed() : oldest);
        List<Object> news = new ArrayList<>();
        for (JsonObject item : slice(found, r.q("offset"), r.q("limit"), 10)) {
            news.add(newsJson(r, item));
        }
        List<Object> newsCategories = new ArrayList<>();
        for (JsonElement e : store.news.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            newsCategories.add(obj("id", c.get("id").getAsInt(), "name", Store.text(c.get("name"), lang)));
        }
        return ok("RECORDS_FOUND", news.isEmpty() ? "No news found" : "News found",
                obj("news_categories", newsCategories, "news", news));
    }

    Object newsDetail(Req r) {
        JsonObject item = store.find(store.news.getAsJsonArray("news"), "id",
                String.valueOf(intOf(r.segment(1), "Invalid news id")));
        if (item == null) {
            throw notFound("News not found");
        }
        return ok("RECORDS_FOUND", "News details", obj("news", newsJson(r, item)));
    }

    /** A seed news item with its media paths made absolute URLs of this server. */
    private static JsonObject newsJson(Req r, JsonObject item) {
        JsonObject json = item.deepCopy();
        List<String> urls = new ArrayList<>();
        for (String media : item.get("news_media_url").getAsString().split(",")) {
            if (!media.trim().isEmpty()) {
                urls.add(r.url(media.trim()));
            }
        }
        json.addProperty("news_media_url", String.join(",", urls));
        return json;
    }

    Object cms(Req r) {
        JsonObject page = store.find(store.cms, "id", String.valueOf(intOf(r.segment(1), "Invalid page id")));
        if (page == null) {
            throw notFound("Page not found");
        }
        return ok("RECORDS_FOUND", "Page details", obj("cms_detail", cmsJson(page, r.lang())));
    }

    Object cmsList(Req r) {
        String lang = bodyLang(r);
        List<Object> pages = new ArrayList<>();
        for (JsonElement e : store.cms) {
            pages.add(cmsJson(e.getAsJsonObject(), lang));
        }
        return ok("RECORDS_FOUND", "Pages", obj("cms_list", pages));
    }

    /** POST content/<slug>: the text of the CMS page with that slug. */
    Object content(Req r) {
        JsonObject page = store.find(store.cms, "cms_slug", r.segment(1));
        if (page == null) {
            throw notFound("Page not found");
        }
        String lang = bodyLang(r);
        return ok("RECORDS_FOUND", "Page details", obj("title", Store.text(page.get("title"), lang),
                "description", Store.text(page.get("description"), lang)));
    }

    private static Map<String, Object> cmsJson(JsonObject page, String lang) {
        return obj("id", page.get("id").getAsInt(), "title", Store.text(page.get("title"), lang),
                "description", Store.text(page.get("description"), lang), "cms_slug", page.get("cms_slug").getAsString());
    }

    // ---- notification settings and locations

    Object notifySettings(Req r) {
        Store.User u = r.user;
        return ok("RECORDS_FOUND", "Notification settings", obj(
                "categoryList", store.categories(r.lang()),
                "stateList", store.locations.getAsJsonArray("states"),
                "locationData", u.notificationLocations,
                "user", obj("notification_categories", u.notificationCategories,
                        "notification_status", u.notificationStatus)));
    }

    Object saveNotifySettings(Req r) {
        JsonObject body = r.json();
        String categories = str(body, "notification_categories").trim();
        if (!categories.isEmpty() && !categories.equals("ALL")) {
            for (String key : categories.split(",")) {
                if (store.category(key.trim()) == null) {
                    throw invalid("Unknown category: " + key);
                }
            }
        }
        List<Map<String, Object>> items = new ArrayList<>();
        JsonElement locations = body.get("notification_locations");
        if (locations != null && !locations.isJsonNull()) {
            if (!locations.isJsonArray()) {
                throw invalid("notification_locations must be a list");
            }
            for (JsonElement e : locations.getAsJsonArray()) {
                items.add(notificationItem(e));
            }
        }
        Store.User u = r.user;
        u.notificationStatus = Boolean.parseBoolean(str(body, "notification_status"));
        u.notificationCategories = categories;
        u.notificationLocations = items;
        u.deviceToken = orKeep(str(body, "device_token"), u.deviceToken);
        u.deviceId = orKeep(str(body, "device_id"), u.deviceId);
        u.deviceType = orKeep(str(body, "device_type"), u.deviceType);
        return ok("DATA_SAVED", "Notification settings saved",
                obj("notification_categories", categories, "notification_status", u.notificationStatus));
    }

    /** One {countryId, stateId, cityId, subcityId} item; cityId 0 = whole state, subcityId 0 = whole city. */
    private Map<String, Object> notificationItem(JsonElement e) {
        if (!e.isJsonObject()) {
            throw invalid("Invalid notification location");
        }
        JsonObject o = e.getAsJsonObject();
        int country = intOf(str(o, "countryId"), "Invalid countryId"), state = intOf(str(o, "stateId"), "Invalid stateId");
        int city = intOf(str(o, "cityId"), "Invalid cityId"), subcity = intOf(str(o, "subcityId"), "Invalid subcityId");
        JsonObject s = store.find(store.locations.getAsJsonArray("states"), "id", String.valueOf(state));
        if (s == null || s.get("countryId").getAsInt() != country) {
            throw invalid("Unknown state " + state);
        }
        JsonObject c = city == 0 ? null : store.find(store.locations.getAsJsonArray("cities"), "id", String.valueOf(city));
        if (city != 0 && (c == null || c.get("stateId").getAsInt() != state)) {
            throw invalid("Unknown city " + city + " in state " + state);
        }
        JsonObject sc = subcity == 0 ? null : store.find(store.locations.getAsJsonArray("sub_cities"), "id", String.valueOf(subcity));
        if (subcity != 0 && (sc == null || sc.get("cityId").getAsInt() != city)) {
            throw invalid("Unknown sub city " + subcity + " in city " + city);
        }
        return obj("countryId", country, "stateId", state, "cityId", city, "subcityId", subcity);
    }

    Object cities(Req r) {
        return places(r, "stateId", "states", "cities");
    }

    Object subCities(Req r) {
        return places(r, "cityId", "cities", "sub_cities");
    }

    /** The cities of a state or the sub-cities of a city, as a bare list with offset/limit. */
    private Object places(Req r, String parentKey, String parents, String children) {
        JsonObject body = r.json();
        int parent = intOf(str(body, parentKey), "Invalid " + parentKey);
        if (store.find(store.locations.getAsJsonArray(parents), "id", String.valueOf(parent)) == null) {
            throw invalid("Unknown " + parentKey + " " + parent);
        }
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : store.locations.getAsJsonArray(children)) {
            if (e.getAsJsonObject().get(parentKey).getAsInt() == parent) {
                found.add(e);
            }
        }
        List<JsonElement> page = slice(found, str(body, "offset"), str(body, "limit"), Integer.MAX_VALUE);
        return ok("RECORDS_FOUND", page.isEmpty() ? "No records found" : "Records found", page);
    }

    // ---- events, contact, saved addresses

    Object eventList() {
        return ok("RECORDS_FOUND", "Event list", store.events);
    }

    Object logEvent(Req r) {
        JsonObject body = r.json();
        String event = str(body, "event").trim();
        if (store.find(store.events.getAsJsonArray("event_list"), "event_name", event) == null) {
            throw invalid(event.isEmpty() ? "event is required" : "Unknown event: " + event);
        }
        store.eventLog.add(obj("user_id", r.user.id, "post_id", str(body, "post_id"), "event", event,
                "event_param", str(body, "event_param"), "event_value", str(body, "event_value"),
                "action_triggered", str(body, "action_triggered"), "created_at", Store.now()));
        return ok("DATA_SAVED", "Event logged", null);
    }

    Object contact(Req r) {
        JsonObject body = r.json();
        String name = str(body, "name").trim(), email = str(body, "email").trim(), message = str(body, "message").trim();
        if (name.isEmpty()) {
            throw invalid("Please enter your name");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw invalid("Please enter a valid email address");
        }
        if (message.isEmpty()) {
            throw invalid("Please enter your message");
        }
        store.contactMessages.add(obj("user_id", r.user.id, "name", name, "email", email, "message", message,
                "created_at", Store.now()));
        return ok("DATA_SAVED", "Thank you, we will get back to you soon", null);
    }

    Object addresses(Req r) {
        return ok("RECORDS_FOUND", "Saved addresses", obj("list", r.user.addresses));
    }

    /** Adds an address, or replaces the one named by sh_id; fields as in ui/dialog/placesearch/Address. */
    Object saveAddress(Req r) {
        JsonObject body = r.json();
        String location = str(body, "sh_location").trim();
        if (location.isEmpty()) {
            throw invalid("Please choose a location");
        }
        coordinate(str(body, "sh_latitude"), 90, "Please choose the location on the map");
        coordinate(str(body, "sh_longitude"), 180, "Please choose the location on the map");
        JsonObject old = str(body, "sh_id").isEmpty() ? null : address(r, body);
        JsonObject address = new JsonObject();
        address.addProperty("sh_id", old == null ? store.nextAddressId() : old.get("sh_id").getAsInt());
        address.addProperty("user_id", r.user.id);
        for (String key : new String[]{"address_type", "other_type_tag", "sh_location", "sh_latitude", "sh_longitude",
                "sh_address", "sh_landmark", "sh_floor", "self_pickup_status"}) {
            address.addProperty(key, str(body, key).trim());
        }
        if (old == null) {
            r.user.addresses.add(address);
        } else {
            r.user.addresses.set(r.user.addresses.indexOf(old), address);
        }
        return ok("DATA_SAVED", "Address saved", obj("list", r.user.addresses));
    }

    Object deleteAddress(Req r) {
        r.user.addresses.remove(address(r, r.json()));
        return ok("DATA_DELETED", "Address removed", null);
    }

    private JsonObject address(Req r, JsonObject body) {
        int id = intOf(str(body, "sh_id"), "Invalid address id");
        for (JsonObject a : r.user.addresses) {
            if (a.get("sh_id").getAsInt() == id) {
                return a;
            }
        }
        throw notFound("Address not found");
    }

    // ---- small helpers

    /** A JSON field as text; "" when absent, null or not a plain value. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    private static String orKeep(String value, String old) {
        return value.isEmpty() ? old : value;
    }

    static String text(Multipart form, String name) {
        String value = form.text(name);
        return value == null ? "" : value.trim();
    }

    static int intOf(String s, String message) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw invalid(message);
        }
    }

    static double toDouble(String s) {
        try {
            double d = Double.parseDouble(s.trim());
            return Double.isInfinite(d) ? Double.NaN : d;
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    static double coordinate(String s, double limit, String message) {
        double d = toDouble(s);
        if (!(Math.abs(d) <= limit)) {
            throw invalid(message);
        }
        return d;
    }

    /** An optional numeric query value: null when absent. */
    static Double number(Req r, String name) {
        String s = r.q(name);
        if (s.isEmpty()) {
            return null;
        }
        double d = toDouble(s);
        if (Double.isNaN(d)) {
            throw invalid(name + " must be a number");
        }
        return d;
    }

    static boolean within(double value, Double min, Double max) {
        return (min == null || value >= min) && (max == null || value <= max);
    }

    /** The language of a request body ({lang}), else the lang header. */
    private static String bodyLang(Req r) {
        String lang = str(r.json(), "lang");
        return Store.LANGS.contains(lang) ? lang : r.lang();
    }

    static <T> List<T> slice(List<T> list, String offset, String limit, int defaultLimit) {
        int from = offset.trim().isEmpty() ? 0 : intOf(offset, "offset must be a number");
        int count = limit.trim().isEmpty() ? defaultLimit : intOf(limit, "limit must be a number");
        if (from < 0 || count < 1) {
            throw invalid("offset must be 0 or more and limit 1 or more");
        }
        return from >= list.size() ? new ArrayList<>() : list.subList(from, (int) Math.min(list.size(), (long) from + count));
    }
}
