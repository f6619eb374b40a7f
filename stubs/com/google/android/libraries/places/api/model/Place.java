// Stand-in for the Google Places SDK's place details (see api/Places.java).
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    public enum Field {
        LAT_LNG("geometry");

        final String webName;

        Field(String webName) {
            this.webName = webName;
        }

        public String getWebName() {
            return webName;
        }
    }

    private final LatLng latLng;

    public Place(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
