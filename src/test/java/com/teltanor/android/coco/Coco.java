package com.teltanor.android.coco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.teltanor.android.AppStart;
import com.teltanor.android.R;
import com.teltanor.android.TestSupport;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.ui.coco.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** What the post job tests share: posts made on the backend, the home screen reached, views found. */
final class Coco {
    static BackendServer server;

    private Coco() {
    }

    /** Call first in each test (TestSupport.backend). */
    static void setUp() {
        server = TestSupport.backend();
    }

    /** Creates a post on the backend as the user of the token (the multipart form AddpostModel sends). */
    static int post(String token, String type, String product, String productType, String quantity, String price,
                    double lat, double lng, String place, int images) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("product", product).addFormDataPart("product_type", productType)
                .addFormDataPart("post_type", type).addFormDataPart("quantity", quantity)
                .addFormDataPart("price", price).addFormDataPart("place_id", "")
                .addFormDataPart("place_title", place).addFormDataPart("pincode", "560001")
                .addFormDataPart("description", product + " " + productType + " for " + type)
                .addFormDataPart("post_lang", "en").addFormDataPart("latitude", String.valueOf(lat))
                .addFormDataPart("longitude", String.valueOf(lng));
        for (int i = 0; i < images; i++) {
            form.addFormDataPart("image", "photo" + i + ".png", RequestBody.create(MediaType.parse("image/png"), png()));
        }
        Request request = new Request.Builder().url(server.baseUrl() + "posts")
                .header("Authorization", "Bearer " + token).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (!json.has("data") || !json.get("data").isJsonObject()) throw new IllegalStateException(json.toString());
            return json.getAsJsonObject("data").get("id").getAsInt();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small PNG photo's bytes. */
    static byte[] png() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Launches the app for the signed-in user and waits for the home list to be shown. */
    static MainActivity home() {
        AppStart.launch();
        AppStart.until(() -> AppStart.top() instanceof MainActivity, 30_000);
        MainActivity main = (MainActivity) AppStart.top();
        AppStart.until(() -> texts(main.findViewById(R.id.rv)).size() > 1 && !loading(main), 10_000);
        return main;
    }

    /** The texts of the app's snackbars (BaseActivity.showToast: views added to the window manager), newest last. */
    static List<String> snackbars() {
        List<String> out = new ArrayList<>();
        for (View v : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            TextView text = v.findViewById(R.id.text);
            if (text != null && v.findViewById(android.R.id.content) == null) out.add(text.getText().toString());
        }
        return out;
    }

    /** Whether the activity shows its loading dialog (BaseActivity.showLoadingView). */
    static boolean loading(FragmentActivity activity) {
        return ((BaseActivity) activity).progressDialog != null;
    }

    /** A tap, then the main looper idles (ButterKnife drops a second tap until it has); started activities stay queued. */
    static void click(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 10 s of app time for the value to become the expected one, then compares. */
    static <T> void expect(T expected, Supplier<T> actual) {
        try {
            AppStart.until(() -> expected.equals(actual.get()), 10_000);
        } catch (AssertionError e) {
            assertEquals(expected, actual.get());
        }
    }

    /** The visible texts under a view, in order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The row view at an adapter position, the list laid out tall enough to hold every row (a long screen). */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40_000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 40_000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The shown dialog fragment of a class in an activity, or null. */
    static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return cls.cast(f);
            }
        }
        return null;
    }

    static View view(DialogFragment f) {
        return f.getDialog().getWindow().getDecorView();
    }

    /** A user at (lat, 78) with four posts of another user (9xxxxx0001, Meena) 0, 5.5, 11 and 22 km north; their ids. */
    static int[] region(double lat) {
        String seller = TestSupport.signIn(String.format("9%05d0001", (int) (lat * 1000)), "Meena", lat, 78, "Here", "642001");
        int[] ids = {Coco.post(seller, "sell", "copra", "milling", "250", "95", lat, 78, "Here", 0),
                Coco.post(seller, "buy", "coconut", "tender", "1000", "18", lat + 0.1, 78, "North", 0),
                Coco.post(seller, "sell", "coconut", "tender", "500", "25", lat + 0.2, 78, "Far north", 0),
                Coco.post(seller, "sell", "coconut", "mature", "300", "30", lat + 0.05, 78, "Near", 0)};
        TestSupport.signIn(String.format("9%05d0002", (int) (lat * 1000)), "Ravi", lat, 78, "Here", "642001");
        return ids;
    }

    /** The events the backend logged about a post: event, parameter and value, sorted (they are sent in parallel). */
    static List<String> events(int postId) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> e : server.eventLog()) {
            if (String.valueOf(postId).equals(e.get("post_id"))) {
                out.add(e.get("event") + " " + e.get("event_param") + " " + e.get("event_value"));
            }
        }
        out.sort(null);
        return out;
    }

    /** The post titles of the home list's rows, in order. */
    static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            if (row != null && row.findViewById(R.id.tv_name_count) != null) {
                out.add(((TextView) row.findViewById(R.id.tv_name_count)).getText().toString());
            }
        }
        return out;
    }
}
