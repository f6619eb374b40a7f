// Stand-in for the Google Places SDK's client (see api/Places.java): searches and place details
// are asked of the Places web service (place/autocomplete/json, place/details/json) off the main
// thread; the tasks' listeners run on the main thread.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public interface PlacesClient {
    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);

    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);

    final class WebClient implements PlacesClient {
        private static final Executor EXECUTOR = Executors.newCachedThreadPool();
        private final String baseUrl;
        private final String key;

        public WebClient(String baseUrl, String key) {
            this.baseUrl = baseUrl;
            this.key = key;
        }

        @Override
        public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
            return Tasks.call(EXECUTOR, () -> {
                StringBuilder query = new StringBuilder("input=").append(encode(request.query));
                if (request.typeFilter != null) {
                    query.append("&types=").append(request.typeFilter.getType());
                }
                JSONObject json = get("place/autocomplete/json", query, request.sessionToken);
                JSONArray items = json.optJSONArray("predictions");
                List<AutocompletePrediction> predictions = new ArrayList<>();
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    JSONObject format = item.optJSONObject("structured_formatting");
                    String description = item.optString("description");
                    predictions.add(new AutocompletePrediction(item.getString("place_id"),
                            format == null ? description : format.optString("main_text", description), description));
                }
                return new FindAutocompletePredictionsResponse(predictions);
            });
        }

        @Override
        public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
            return Tasks.call(EXECUTOR, () -> {
                StringBuilder query = new StringBuilder("place_id=").append(encode(request.placeId)).append("&fields=");
                for (int i = 0; i < request.fields.size(); i++) {
                    query.append(i == 0 ? "" : ",").append(request.fields.get(i).getWebName());
                }
                JSONObject result = get("place/details/json", query, request.sessionToken).optJSONObject("result");
                JSONObject location = result == null || result.optJSONObject("geometry") == null
                        ? null : result.getJSONObject("geometry").optJSONObject("location");
                LatLng latLng = location == null ? null : new LatLng(location.getDouble("lat"), location.getDouble("lng"));
                return new FetchPlaceResponse(new Place(latLng));
            });
        }

        private JSONObject get(String path, StringBuilder query, Object sessionToken) throws Exception {
            if (sessionToken != null) {
                query.append("&sessiontoken=").append(sessionToken);
            }
            query.append("&key=").append(encode(key));
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path + "?" + query).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                JSONObject json = new JSONObject(out.toString("UTF-8"));
                String status = json.optString("status", "OK");
                if (!"OK".equals(status) && !"ZERO_RESULTS".equals(status)) {
                    throw new IOException(status);
                }
                return json;
            } finally {
                connection.disconnect();
            }
        }

        private static String encode(String s) throws Exception {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        }
    }
}
