// Stand-in for HMS Location Kit's geofence (com.huawei.hms.location, not served by Maven Central):
// a fence known by its unique id.
package com.huawei.hms.location;

public class Geofence {
    public static final int ENTER_GEOFENCE_CONVERSION = 1;
    public static final int EXIT_GEOFENCE_CONVERSION = 2;

    private final String uniqueId;

    public Geofence(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
