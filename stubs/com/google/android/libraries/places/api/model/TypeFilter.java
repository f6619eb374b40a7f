// Stand-in for the Google Places SDK's prediction type filter (see api/Places.java).
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS("address");

    final String type;

    TypeFilter(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
