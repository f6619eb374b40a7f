package com.tuya.sdk.geofence.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.huawei.hms.location.Geofence;
import com.huawei.hms.location.GeofenceData;
import com.tuya.sdk.geofence.GeoFenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Geofence transitions from the location service reach the SDK's geofence manager. */
@RunWith(RobolectricTestRunner.class)
public class HwGeoFenceTransitionsJobIntentServiceTest {

    private static HwGeoFenceTransitionsJobIntentService service() {
        return Robolectric.buildService(HwGeoFenceTransitionsJobIntentService.class).create().get();
    }

    @Test
    public void everyCrossedFenceIsHandedOn() {
        Intent intent = new Intent()
                .putExtra(GeofenceData.EXTRA_CONVERSION, Geofence.EXIT_GEOFENCE_CONVERSION)
                .putExtra(GeofenceData.EXTRA_IDS, new String[]{"home", "office"});
        service().onHandleWork(intent);
        assertEquals(Integer.valueOf(Geofence.EXIT_GEOFENCE_CONVERSION), GeoFenceManager.getInstance().getLastTransition("home"));
        assertEquals(Integer.valueOf(Geofence.EXIT_GEOFENCE_CONVERSION), GeoFenceManager.getInstance().getLastTransition("office"));
    }

    @Test
    public void failedEventIsDroppedWithItsMessage() {
        Intent intent = new Intent()
                .putExtra(GeofenceData.EXTRA_ERROR, 10201)
                .putExtra(GeofenceData.EXTRA_CONVERSION, Geofence.ENTER_GEOFENCE_CONVERSION)
                .putExtra(GeofenceData.EXTRA_IDS, new String[]{"gym"});
        service().onHandleWork(intent);
        assertNull(GeoFenceManager.getInstance().getLastTransition("gym"));
        assertEquals("Your app has registered too many hw geofences",
                HwGeoFenceTransitionsJobIntentService.getErrorMessage(10201));
    }
}
