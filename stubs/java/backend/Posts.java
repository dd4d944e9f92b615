// Stands in for the post endpoints of the app's REST server (data/rest/ApiInterface): create and
// update (multipart, as AddpostModel sends them), delete, detail, the user's own posts and the home
// list posts/all with its filters, sort orders, distance and paging.
package backend;

import static backend.Api.coordinate;
import static backend.Api.intOf;
import static backend.Api.invalid;
import static backend.Api.notFound;
import static backend.Api.number;
import static backend.Api.obj;
import static backend.Api.ok;
import static backend.Api.slice;
import static backend.Api.text;
import static backend.Api.toDouble;
import static backend.Api.within;

import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Posts {

    private static final int MAX_IMAGES = 10;
    private static final Comparator<Store.Post> NEWEST = (a, b) -> Integer.compare(b.id, a.id);

    private final Store store;

    Posts(Store store) {
        this.store = store;
    }

    Object createPost(Req r) throws IOException {
        Multipart form = r.multipart();
        Store.Post post = readPost(form, r);
        List<Multipart.Part> files = form.files("image");
        if (files.size() > MAX_IMAGES) {
            throw invalid("A post can have at most " + MAX_IMAGES + " images");
        }
        post.id = store.nextPostId();
        post.ownerId = r.user.id;
        post.createdAt = post.updatedAt = Store.now();
        for (Multipart.Part file : files) {
            post.images.add(store.saveUpload(file));
        }
        store.posts.put(post.id, post);
        return ok("DATA_SAVED", "Post added", obj("id", post.id));
    }

    Object updatePost(Req r) throws IOException {
        Store.Post old = ownPost(r);
        if (old.blocked) {
            throw new Api.Fail(200, 403, "POST_BLOCKED", "This post is blocked and can't be edited");
        }
        Multipart form = r.multipart();
        Store.Post post = readPost(form, r);
        // images_to_remove holds the image URLs as sent in "images"; the file name identifies each
        List<String> removed = new ArrayList<>();
        String csv = form.text("images_to_remove");
        for (String url : csv == null ? new String[0] : csv.trim().split("\\s*,\\s*")) {
            String name = url.substring(url.lastIndexOf('/') + 1);
            if (old.images.contains(name) && !removed.contains(name)) {
                removed.add(name);
            }
        }
        List<Multipart.Part> files = form.files("image");
        if (old.images.size() - removed.size() + files.size() > MAX_IMAGES) {
            throw invalid("A post can have at most " + MAX_IMAGES + " images");
        }
        post.images.addAll(old.images);
        post.images.removeAll(removed);
        removed.forEach(store::deleteUpload);
        for (Multipart.Part file : files) {
            post.images.add(store.saveUpload(file));
        }
        post.id = old.id;
        post.ownerId = old.ownerId;
        post.createdAt = old.createdAt;
        post.updatedAt = Store.now();
        store.posts.put(post.id, post);
        return ok("DATA_UPDATED", "Post updated", obj("id", post.id));
    }

    Object deletePost(Req r) {
        Store.Post post = ownPost(r);
        store.posts.remove(post.id);
        post.images.forEach(store::deleteUpload);
        return ok("DATA_DELETED", "Post deleted", obj("id", post.id));
    }

    /** The post detail; post is left out when it doesn't exist (the app shows "not available"). */
    Object postDetail(Req r) {
        Store.Post post = store.posts.get(intOf(r.segment(1), "Invalid post id"));
        return ok("RECORDS_FOUND", post == null ? "Post not available" : "Post details",
                obj("post", post == null ? null : postJson(r, post, null), "selectedLang", store.selectedLang(r.lang())));
    }

    /** The signed-in user's posts of one type, newest first. */
    Object myPosts(Req r) {
        String type = postType(r.q("post_type", "all"));
        List<Store.Post> found = new ArrayList<>();
        for (Store.Post p : store.posts.values()) {
            if (p.ownerId == r.user.id && (type.equals("all") || p.postType.equals(type))) {
                found.add(p);
            }
        }
        found.sort(NEWEST);
        List<Object> posts = new ArrayList<>();
        for (Store.Post p : slice(found, r.q("offset"), r.q("limit"), 10)) {
            posts.add(postJson(r, p, null));
        }
        return ok("RECORDS_FOUND", posts.isEmpty() ? "No posts found" : "Posts found", obj("posts", posts));
    }

    /** The home list: filters, sort order (1 newest, 2 price, 3 nearest), paging, and the catalogue. */
    Object allPosts(Req r) {
        String sort = r.q("sortBy", "3");
        if (!sort.matches("[123]")) {
            throw invalid("sortBy must be 1, 2 or 3");
        }
        String type = postType(r.q("post_type", "all"));
        String product = r.q("product", "all"), productType = r.q("product_type", "all");
        Set<String> keys = new HashSet<>();
        for (String key : r.q("product_keys").split(",")) {
            key = key.replace("'", "").replace("\"", "").trim();
            if (!key.isEmpty() && !key.equals("all")) {
                keys.add(key);
            }
        }
        Double minQuantity = number(r, "minQuantity"), maxQuantity = number(r, "maxQuantity");
        Double minPrice = number(r, "minPrice"), maxPrice = number(r, "maxPrice");
        Double minDistance = number(r, "minDistance"), maxDistance = number(r, "maxDistance");
        Double lat = number(r, "lat"), lng = number(r, "lng");
        if ((lat == null) != (lng == null) || lat != null && (Math.abs(lat) > 90 || Math.abs(lng) > 180)) {
            throw invalid("lat and lng must be valid coordinates");
        }
        Map<Integer, Double> distances = new HashMap<>();
        List<Store.Post> found = new ArrayList<>();
        for (Store.Post p : store.posts.values()) {
            double distance = lat == null ? 0 : Store.km(lat, lng, p.lat, p.lng);
            boolean productMatch = !product.equals("all") && !product.isEmpty()
                    ? p.product.equals(product) && (productType.equals("all") || productType.isEmpty() || p.productType.equals(productType))
                    : keys.isEmpty() || keys.contains(p.product);
            boolean match = !p.blocked && productMatch && (type.equals("all") || p.postType.equals(type))
                    && within(Double.parseDouble(p.quantity), minQuantity, maxQuantity)
                    && within(Double.parseDouble(p.price), minPrice, maxPrice)
                    && (lat == null || within(distance, minDistance, maxDistance));
            if (match) {
                found.add(p);
                distances.put(p.id, Math.round(distance * 100) / 100.0);
            }
        }
        if (sort.equals("1")) {
            found.sort(NEWEST);
        } else if (sort.equals("2")) {
            found.sort(Comparator.comparingDouble((Store.Post p) -> Double.parseDouble(p.price)).thenComparing(NEWEST));
        } else {
            found.sort(Comparator.comparingDouble((Store.Post p) -> distances.get(p.id)).thenComparing(NEWEST));
        }
        List<Object> posts = new ArrayList<>();
        for (Store.Post p : slice(found, r.q("offset"), r.q("limit"), 10)) {
            posts.add(postJson(r, p, distances.get(p.id)));
        }
        JsonObject v = store.version;
        return ok("RECORDS_FOUND", posts.isEmpty() ? "No posts found" : "Posts found",
                obj("setMaintenance", v.get("setMaintenance"), "forceUpdate", v.get("forceUpdate"),
                        "versionName", v.get("versionName"), "versionCode", v.get("versionCode"),
                        "posts", posts, "selectedLang", store.selectedLang(r.lang())));
    }

    /** Reads and checks the text parts of a post form (as AddpostModel sends them). */
    private Store.Post readPost(Multipart form, Req r) {
        Store.Post p = new Store.Post();
        p.product = text(form, "product");
        JsonObject category = store.category(p.product);
        if (category == null) {
            throw invalid("Please select a category");
        }
        p.productType = text(form, "product_type");
        JsonArray subcategories = category.getAsJsonArray("subcategories");
        if (subcategories.size() > 0 ? store.find(subcategories, "key", p.productType) == null : !p.productType.isEmpty()) {
            throw invalid("Please select a sub category");
        }
        p.postType = text(form, "post_type");
        if (!p.postType.equals("sell") && !p.postType.equals("buy")) {
            throw invalid("Please select sell or buy");
        }
        try {
            long quantity = Long.parseLong(text(form, "quantity"));
            if (quantity < 1) {
                throw new NumberFormatException();
            }
            p.quantity = String.valueOf(quantity);
        } catch (NumberFormatException e) {
            throw invalid("Please enter a valid quantity");
        }
        p.price = text(form, "price");
        double price = toDouble(p.price);
        if (!(price > 0)) {
            throw invalid("Please enter a valid price");
        }
        p.placeId = form.text("place_id") == null ? null : text(form, "place_id");
        p.placeTitle = text(form, "place_title");
        if (p.placeTitle.isEmpty()) {
            throw invalid("Please choose a location");
        }
        p.pincode = text(form, "pincode");
        if (!p.pincode.matches("\\d{6}")) {
            throw invalid("Please enter a valid 6 digit pincode");
        }
        p.description = text(form, "description");
        if (p.description.isEmpty()) {
            throw invalid("Please enter a description");
        }
        if (p.description.codePointCount(0, p.description.length()) > 1000) {
            throw invalid("The description can have at most 1000 characters");
        }
        p.postLang = text(form, "post_lang").isEmpty() ? r.lang() : text(form, "post_lang");
        if (!Store.LANGS.contains(p.postLang)) {
            throw invalid("Unknown language: " + p.postLang);
        }
        p.lat = coordinate(text(form, "latitude"), 90, "Please choose the location on the map");
        p.lng = coordinate(text(form, "longitude"), 180, "Please choose the location on the map");
        return p;
    }

    private Store.Post ownPost(Req r) {
        Store.Post post = store.posts.get(intOf(r.segment(1), "Invalid post id"));
        if (post == null) {
            throw notFound("Post not found");
        }
        if (post.ownerId != r.user.id) {
            throw new Api.Fail(200, 403, "FORBIDDEN", "You can only change your own posts");
        }
        return post;
    }

    private Map<String, Object> postJson(Req r, Store.Post p, Double distance) {
        Store.User owner = store.usersById.get(p.ownerId);
        List<String> images = new ArrayList<>();
        for (String name : p.images) {
            images.add(r.url("uploads/" + name));
        }
        Map<String, Object> json = obj("id", p.id, "mobile", owner.mobile, "product", p.product,
                "product_type", p.productType, "post_type", p.postType, "quantity", p.quantity, "price", p.price,
                "place_id", p.placeId, "place_title", p.placeTitle, "pincode", p.pincode, "description", p.description,
                "images", images, "location", obj("type", "Point", "coordinates", List.of(p.lat, p.lng)),
                "post_lang", p.postLang, "is_blocked", p.blocked, "created_at", p.createdAt, "updated_at", p.updatedAt,
                "user_profile", obj("username", owner.username,
                        "image", owner.image.isEmpty() ? "" : r.url("uploads/" + owner.image)));
        if (distance != null) {
            json.put("distance", distance);
        }
        return json;
    }

    private static String postType(String type) {
        if (type.isEmpty()) {
            return "all";
        }
        if (!type.equals("all") && !type.equals("sell") && !type.equals("buy")) {
            throw invalid("post_type must be all, sell or buy");
        }
        return type;
    }
}
