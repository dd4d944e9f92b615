// Stands in for the database behind the app's REST server: users, OTPs, tokens, posts with their
// uploaded images, notification settings, saved addresses, the event and contact logs, and the seed
// data read from the JSON files of the data folder (catalogue, news, CMS pages, places, version,
// the SMS gateway's rules).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * In-memory state of the backend replacement. Callers hold its monitor while they use it.
 */
final class Store {

    static final List<String> LANGS = Arrays.asList("en", "hi", "ta", "te", "ml", "kn");

    /** A registered or signing-in user; lat/lng stay null until the profile is registered. */
    static final class User {
        int id;
        String mobile;
        String username = "";
        String locationTitle = "";
        String pincode = "";
        String image = "";
        String lang = "en";
        Double lat, lng;
        String deviceToken, deviceId, deviceType;
        boolean notificationStatus;
        String notificationCategories;
        List<Map<String, Object>> notificationLocations = new ArrayList<>();
        List<JsonObject> addresses = new ArrayList<>();
    }

    static final class Otp {
        final String code;
        final long expiresAt;
        boolean used;

        Otp(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    /** A post; images holds the file names in the uploads folder. */
    static final class Post {
        int id, ownerId;
        String product, productType, postType, quantity, price, placeId, placeTitle, pincode,
                description, postLang, createdAt, updatedAt;
        double lat, lng;
        boolean blocked;
        List<String> images = new ArrayList<>();
    }

    final JsonObject catalog, news, locations, events, version, sms;
    final JsonArray cms, places;
    final Path uploads;

    final Map<String, User> usersByMobile = new HashMap<>();
    final Map<Integer, User> usersById = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Otp> otps = new HashMap<>();
    /** OTPs sent per "mobile day" (the SMS gateway's daily limit) */
    final Map<String, Integer> otpsPerDay = new HashMap<>();
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    final List<Map<String, Object>> eventLog = new ArrayList<>();
    final List<Map<String, Object>> contactMessages = new ArrayList<>();
    private int nextUserId = 1, nextPostId = 1, nextAddressId = 1;

    Store(Path dataDir) throws IOException {
        catalog = read(dataDir, "catalog.json").getAsJsonObject();
        news = read(dataDir, "news.json").getAsJsonObject();
        locations = read(dataDir, "locations.json").getAsJsonObject();
        events = read(dataDir, "events.json").getAsJsonObject();
        version = read(dataDir, "version.json").getAsJsonObject();
        sms = read(dataDir, "sms.json").getAsJsonObject();
        cms = read(dataDir, "cms.json").getAsJsonArray();
        places = read(dataDir, "places.json").getAsJsonArray();
        uploads = Files.createTempDirectory("backend-uploads");
    }

    private static JsonElement read(Path dir, String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8));
    }

    // ---- users, OTPs, tokens

    User userFor(String mobile) {
        User user = usersByMobile.get(mobile);
        if (user == null) {
            user = new User();
            user.id = nextUserId++;
            user.mobile = mobile;
            usersByMobile.put(mobile, user);
            usersById.put(user.id, user);
        }
        return user;
    }

    String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        return token;
    }

    User userForToken(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : usersById.get(id);
    }

    int nextPostId() {
        return nextPostId++;
    }

    int nextAddressId() {
        return nextAddressId++;
    }

    /** Writes an uploaded file and returns its name in the uploads folder. */
    String saveUpload(Multipart.Part part) throws IOException {
        String ext = "jpg";
        if (part.filename != null && part.filename.matches("(?i).*\\.(jpe?g|png|webp|gif)")) {
            ext = part.filename.substring(part.filename.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        }
        String name = UUID.randomUUID().toString().replace("-", "") + "." + ext;
        Files.write(uploads.resolve(name), part.data);
        return name;
    }

    void deleteUpload(String name) {
        try {
            Files.deleteIfExists(uploads.resolve(name));
        } catch (IOException ignored) {
            // a stale file in the temp folder is harmless
        }
    }

    // ---- seed data, localized

    /** The text of a {"en": ..., "hi": ...} object in lang, or the English one. */
    static String text(JsonElement names, String lang) {
        JsonObject o = names.getAsJsonObject();
        return o.has(lang) ? o.get(lang).getAsString() : o.get("en").getAsString();
    }

    JsonObject category(String key) {
        for (JsonElement e : catalog.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("key").getAsString().equals(key)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    String measurement(String key, String lang) {
        for (JsonElement e : catalog.getAsJsonArray("measurements")) {
            if (e.getAsJsonObject().get("key").getAsString().equals(key)) {
                return text(e.getAsJsonObject().get("name"), lang);
            }
        }
        return key;
    }

    List<Map<String, Object>> categories(String lang) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            List<Map<String, Object>> subs = new ArrayList<>();
            for (JsonElement s : c.getAsJsonArray("subcategories")) {
                JsonObject sub = s.getAsJsonObject();
                Map<String, Object> m = Api.obj("id", sub.get("id").getAsInt(), "name", text(sub.get("name"), lang),
                        "key", sub.get("key").getAsString());
                if (sub.has("measurement_key")) {
                    String mk = sub.get("measurement_key").getAsString();
                    m.put("measurement_key", mk);
                    m.put("measurement_value", measurement(mk, lang));
                }
                subs.add(m);
            }
            String mk = c.get("measurement_key").getAsString();
            list.add(Api.obj("id", c.get("id").getAsInt(), "name", text(c.get("name"), lang),
                    "key", c.get("key").getAsString(), "measurement_key", mk, "measurement_value", measurement(mk, lang),
                    "category_group_id", c.get("category_group_id").getAsString(), "subcategoryList", subs));
        }
        return list;
    }

    /** The catalogue in one language, as posts/all and the post detail send it. */
    Map<String, Object> selectedLang(String lang) {
        List<Map<String, Object>> measurements = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("measurements")) {
            JsonObject m = e.getAsJsonObject();
            measurements.add(Api.obj("measurement_key", m.get("key").getAsString(),
                    "measurement_value", text(m.get("name"), lang)));
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            groups.add(Api.obj("id", g.get("id").getAsString(), "name", text(g.get("name"), lang),
                    "key", g.get("key").getAsString()));
        }
        return Api.obj("measurementList", measurements, "categoryList", categories(lang), "category_groups", groups);
    }

    JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- small helpers

    /** Now in the server time format, yyyy-MM-dd'T'HH:mm:ss.SSS'Z' in GMT. */
    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date());
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
