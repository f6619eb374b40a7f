// Stand-in for the vendor SDK's base facade: the application, the event bus (greenrobot EventBus 2,
// whose onEvent... methods the app's subscribers use), the phone's location and the account's region.
package com.tuya.smart.sdk;

import android.annotation.SuppressLint;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.tuya.smart.android.user.bean.User;

import de.greenrobot.event.EventBus;
import standin.cloud.Cloud;

public class TuyaBaseSdk {
    private static String latitude;
    private static String longitude;

    /** The running application (the SDK is not initialised separately here). */
    public static Application getApplication() {
        return ActivityThread.currentApplication();
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    /** Whether the account is outside mainland China (phone code other than 86). */
    public static boolean isForeignAccount() {
        User user = Cloud.session();
        return user == null || !"86".equals(user.getPhoneCode());
    }

    public static void setLatAndLong(String lat, String lon) {
        latitude = lat;
        longitude = lon;
    }

    @SuppressLint("MissingPermission")
    private static Location lastKnown() {
        try {
            LocationManager lm = (LocationManager) getApplication().getSystemService(Context.LOCATION_SERVICE);
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null) {
                    return l;
                }
            }
        } catch (RuntimeException e) {
            // no permission or no location service: the location is unknown
        }
        return null;
    }

    /** The phone's latitude as set by the app, else its last known one, else "0". */
    public static String getLatitude() {
        if (latitude != null) {
            return latitude;
        }
        Location l = lastKnown();
        return l == null ? "0" : String.valueOf(l.getLatitude());
    }

    public static String getLongitude() {
        if (longitude != null) {
            return longitude;
        }
        Location l = lastKnown();
        return l == null ? "0" : String.valueOf(l.getLongitude());
    }
}
