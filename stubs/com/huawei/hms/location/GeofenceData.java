// Stand-in for HMS Location Kit's geofence event (com.huawei.hms.location, not served by Maven
// Central). The location service delivers it in an Intent; here the intent carries it as extras:
// an error code (0 when none), the conversion (enter or exit) and the ids of the fences crossed.
package com.huawei.hms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class GeofenceData {
    public static final String EXTRA_ERROR = "hms_geofence_error";
    public static final String EXTRA_CONVERSION = "hms_geofence_conversion";
    public static final String EXTRA_IDS = "hms_geofence_ids";

    private final int errorCode;
    private final int conversion;
    private final List<Geofence> fences = new ArrayList<>();

    private GeofenceData(int errorCode, int conversion, String[] ids) {
        this.errorCode = errorCode;
        this.conversion = conversion;
        if (ids != null) {
            for (String id : ids) {
                fences.add(new Geofence(id));
            }
        }
    }

    /** The event in the intent, or null when the intent holds none. */
    public static GeofenceData getDataFromIntent(Intent intent) {
        if (intent == null || !(intent.hasExtra(EXTRA_CONVERSION) || intent.hasExtra(EXTRA_ERROR))) {
            return null;
        }
        return new GeofenceData(intent.getIntExtra(EXTRA_ERROR, 0), intent.getIntExtra(EXTRA_CONVERSION, 0),
                intent.getStringArrayExtra(EXTRA_IDS));
    }

    public boolean isFailure() {
        return errorCode != 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getConversion() {
        return conversion;
    }

    public List<Geofence> getConvertingGeofenceList() {
        return fences;
    }
}
