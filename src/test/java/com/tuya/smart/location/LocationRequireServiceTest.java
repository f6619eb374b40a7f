package com.tuya.smart.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuyasmart.stencil.location.LocationRequireService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ServiceLocator;

/** A device's location request goes through the registered bridge to the phone's location, minding the user's answer. */
@RunWith(RobolectricTestRunner.class)
public class LocationRequireServiceTest {

    @Test
    public void aDevicesRequestGetsThePhonesFixAndMarksTheDeviceAllowedUnlessRefused() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager phone = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
        phone.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationRequireService service = ServiceLocator.getService(LocationRequireService.class.getName());
        List<double[]> fixes = new ArrayList<>();

        PreferencesUtil.set("location-dimensionKey-refused", "false");
        service.createPermissionAwareListener(host, Collections.singletonMap("dev_id", "refused"), null,
                (lon, lat) -> fixes.add(new double[]{lon, lat}));
        service.createPermissionAwareListener(host, Collections.singletonMap("dev_id", "cam1"), null,
                (lon, lat) -> fixes.add(new double[]{lon, lat}));
        assertNull(service.getLocation());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(11.5);
        fix.setLatitude(48.1);
        fix.setTime(System.currentTimeMillis());
        phone.simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, fixes.size());
        assertEquals(11.5, fixes.get(0)[0], 1e-9);
        assertEquals(48.1, fixes.get(0)[1], 1e-9);
        assertEquals("true", PreferencesUtil.getString("location-dimensionKey-cam1"));
        assertEquals(48.1, service.getLocation().getLat(), 1e-9);
    }
}
