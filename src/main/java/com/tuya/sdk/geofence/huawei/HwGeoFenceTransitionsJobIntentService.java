/*
 * Handles geofence events from Huawei location services on a background JobIntentService. Work is
 * queued through enqueueTransitions. onHandleWork reads GeofenceData from each intent and logs a
 * readable message for failures. Otherwise it hands every triggered geofence, with the event's
 * conversion value, to the shared GeoFenceManager.
 */
package com.tuya.sdk.geofence.huawei;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.huawei.hms.location.Geofence;
import com.huawei.hms.location.GeofenceData;
import com.tuya.sdk.geofence.GeoFenceManager;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HwGeoFenceTransitionsJobIntentService extends JobIntentService {
    public static final String TAG = HwGeoFenceTransitionsJobIntentService.class.getSimpleName();
    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueTransitions(Context context, Intent intent) {
        // JobIntentService expects one fixed job ID for all work enqueued to a given service
        // class; 111 is this service's ID.
        enqueueWork(context, HwGeoFenceTransitionsJobIntentService.class, 111, intent);
    }


    @Override
    public void onHandleWork(Intent intent) {

        GeofenceData geofenceData = GeofenceData.getDataFromIntent(intent);
        // An intent without geofence data yields null and is ignored.
        if (geofenceData == null) {
            return;
        }
        if (geofenceData.isFailure()) {
            String errorMessage = getErrorMessage(geofenceData.getErrorCode());
            L.e(TAG, errorMessage);
            return;
        }

        // One conversion value applies to the whole event, so every geofence in the list is
        // handled with the same one.
        int conversion = geofenceData.getConversion();
        // Get the geofence that were triggered
        List<Geofence> triggeringGeofences = geofenceData.getConvertingGeofenceList();
        handleGeofences(triggeringGeofences, conversion);
    }

    private void handleGeofences(List<Geofence> geofences, int conversion) {
        List<String> idList = new ArrayList<>();
        for (Geofence geofence : geofences) {
            String requestId = geofence.getUniqueId();
            idList.add(requestId);
            // Geofences are handed over one by one in list order.
            GeoFenceManager.getInstance().handleTransition(conversion, geofence);
        }
        String idsText = "1: " + Arrays.toString(idList.toArray());

    }

    /**
     * 错误码
     *
     * @param errorCode error
     * @return errorStr
     */
    public static String getErrorMessage(int errorCode) {
        // Only these four codes get specific text; any other, for example 10203, returns the
        // default message.
        switch (errorCode) {
            case 10200:
                return "HwGeofence service is not available now";
            case 10201:
                return "Your app has registered too many hw geofences";
            case 10202:
                return "You have provided too many hw PendingIntents to the addGeofences() call";
            case 10205:
                return "You have provided request too often";
            default:
                return " Unknown error: the Geofence service is not available now";
        }
    }
}
