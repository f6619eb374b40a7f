// Stand-in for the vendor SDK's geofence manager: keeps the last transition (enter or exit) of each
// fence, which is what the SDK's geofence scene conditions are evaluated on.
package com.tuya.sdk.geofence;

import com.huawei.hms.location.Geofence;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GeoFenceManager {

    private static final GeoFenceManager INSTANCE = new GeoFenceManager();
    private final Map<String, Integer> lastTransition = new ConcurrentHashMap<>();

    public static GeoFenceManager getInstance() {
        return INSTANCE;
    }

    public void handleTransition(int conversion, Geofence geofence) {
        lastTransition.put(geofence.getUniqueId(), conversion);
    }

    /** The last transition of the fence, or null when it has none. */
    public Integer getLastTransition(String fenceId) {
        return lastTransition.get(fenceId);
    }
}
