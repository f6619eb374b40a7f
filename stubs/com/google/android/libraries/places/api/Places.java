// Stand-in for the Google Places SDK's entry point (the served Places AAR no longer has the
// TypeFilter calls the app makes). Clients ask the Places web service, a server outside the app,
// at the app's map web service address (string base_map_url, this machine by default).
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static String apiKey;
    private static String baseUrl;

    private Places() {
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static synchronized void initialize(Context context, String key) {
        if (key == null) {
            throw new NullPointerException("API key must not be null");
        }
        apiKey = key;
        int id = context.getResources().getIdentifier("base_map_url", "string", context.getPackageName());
        baseUrl = id == 0 ? "http://127.0.0.1:18765/maps/api/" : context.getString(id);
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (apiKey == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new PlacesClient.WebClient(baseUrl, apiKey);
    }
}
