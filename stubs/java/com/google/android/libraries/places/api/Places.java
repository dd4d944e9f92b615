// Stand-in for the Places SDK (legacy API) class of the same name: its clients answer autocomplete
// and place-details requests from the place list on the class path (/stubs/places.json, the list
// the geocoding replacement uses too) instead of Google's servers.
package com.google.android.libraries.places.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Places {

    private static final String PLACE_LIST = "/stubs/places.json";

    /** Read once, on the first request. */
    private static List<Entry> placeList;

    private Places() {
    }

    /**
     * The key and locale are taken and not used: the place list needs no key and has one
     * language.
     */
    public static void initialize(Context context, String apiKey, Locale locale) {
    }

    public static PlacesClient createClient(Context context) {
        return new ListClient();
    }

    /** One row of the place list. */
    private static class Entry {
        String place_id, name, address, city;
        double lat, lng;
    }

    private static synchronized List<Entry> placeList() {
        if (placeList == null) {
            try (Reader reader = new InputStreamReader(Places.class.getResourceAsStream(PLACE_LIST), StandardCharsets.UTF_8)) {
                placeList = new Gson().fromJson(reader, new TypeToken<List<Entry>>() {}.getType());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return placeList;
    }

    /**
     * Answers from the place list; like the real client, its tasks complete on the main thread.
     */
    private static class ListClient implements PlacesClient {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        /**
         * Every place whose name, address or city holds the query, ignoring case; the text of a
         * hit is the place's address.
         */
        @Override
        public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
            String query = request.getQuery().trim();
            String needle = query.toLowerCase(Locale.ROOT);
            List<AutocompletePrediction> predictions = new ArrayList<>();
            for (Entry entry : placeList()) {
                if (contains(entry.name, needle) || contains(entry.address, needle) || contains(entry.city, needle)) {
                    predictions.add(new AutocompletePrediction(entry.place_id, entry.address, query));
                }
            }
            TaskCompletionSource<FindAutocompletePredictionsResponse> source = new TaskCompletionSource<>();
            mainHandler.post(() -> source.setResult(FindAutocompletePredictionsResponse.newInstance(predictions)));
            return source.getTask();
        }

        /**
         * The place with the request's id, holding only the fields asked for; an unknown id fails
         * with an ApiException.
         */
        @Override
        public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
            TaskCompletionSource<FetchPlaceResponse> source = new TaskCompletionSource<>();
            Entry found = null;
            for (Entry entry : placeList()) {
                if (entry.place_id.equals(request.getPlaceId())) found = entry;
            }
            if (found == null) {
                ApiException notFound = new ApiException(new Status(CommonStatusCodes.ERROR,
                        "NOT_FOUND: no place with id " + request.getPlaceId()));
                mainHandler.post(() -> source.setException(notFound));
            } else {
                List<Place.Field> fields = request.getPlaceFields();
                Place place = new Place(
                        fields.contains(Place.Field.ID) ? found.place_id : null,
                        fields.contains(Place.Field.NAME) ? found.name : null,
                        fields.contains(Place.Field.ADDRESS) ? found.address : null,
                        fields.contains(Place.Field.LAT_LNG) ? new LatLng(found.lat, found.lng) : null);
                mainHandler.post(() -> source.setResult(FetchPlaceResponse.newInstance(place)));
            }
            return source.getTask();
        }

        private static boolean contains(String text, String needle) {
            return text != null && text.toLowerCase(Locale.ROOT).contains(needle);
        }
    }
}
