package com.tuya.smart.map.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.map.AbsGoogleMapService;
import com.tuya.smart.map.OnGoogleAddressCityListener;
import com.tuya.smart.map.OnTuyaTimeZoneListener;
import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.mvp.model.IMapModel;
import com.tuya.smart.map.mvp.model.IMapSearchAddressModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.Cloud;
import unnamed.EmptyMapModel;
import unnamed.MicroServiceManager;
import unnamed.SchemeNavigator;

@RunWith(RobolectricTestRunner.class)
public class SewiserMapScreensTest {
    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
    }

    @After
    public void tearDown() {
        MicroServiceManager.registerInstance(AbsGoogleMapService.class.getName(), null);
    }

    private static void click(Activity activity, String description) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LocationInfo place(double lat, double lng, String address) {
        LocationInfo info = new LocationInfo();
        info.setLat(lat);
        info.setLng(lng);
        info.setAddress(address);
        return info;
    }

    @Test
    public void theHomesPlaceIsPickedThenSavedWithItsCityAndReturned() throws Exception {
        // The map renderer's model: it keeps the point and names the city and time zone of any point.
        EmptyMapModel<Fragment> model = new EmptyMapModel<Fragment>() {
            @Override
            public void requestAddressCity(LocationInfo info, OnGoogleAddressCityListener listener) {
                listener.onCityResult("London");
            }

            @Override
            public void requestTimeZone(TuyaLatLonPoint point, OnTuyaTimeZoneListener listener) {
                listener.onTimeZoneResult("Europe/London");
            }
        };
        MicroServiceManager.registerInstance(AbsGoogleMapService.class.getName(), new AbsGoogleMapService() {
            @Override
            public IMapModel<Fragment> createMapModel(Context c, SafeHandler h) {
                return model;
            }

            @Override
            public IMapSearchAddressModel createSearchAddressModel(Context c, SafeHandler h) {
                return null;
            }
        });
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("44", "a@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("familyName", "Home");
        extras.putLong("homeId", homeId);
        extras.putBoolean("is_family_location", true);
        SchemeNavigator.openUrlWithBundle(host, "family_location_setting", extras);
        Intent intent = shadowOf(host).getNextStartedActivity();
        SewiserGeneralMapActivity page = Robolectric.buildActivity(SewiserGeneralMapActivity.class, intent).setup().get();
        assertEquals("Home location", page.getTitle().toString());

        // No address yet: a dialog says so and the screen stays.
        model.setLocationInfo(place(51.5, -0.12, ""));
        click(page, "Confirm location");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(page.isFinishing());

        model.setLocationInfo(place(51.5, -0.12, "2 High St"));
        click(page, "Confirm location");
        for (int i = 0; i < 1500 && !page.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(page.isFinishing());
        assertEquals(10001, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals("London", result.getStringExtra("city"));
        assertEquals("2 High St", result.getStringExtra("address"));
        assertEquals(51.5, Cloud.home(homeId).getLat(), 1e-9);
        assertEquals(-0.12, Cloud.home(homeId).getLon(), 1e-9);
    }

    @Test
    public void aGeofenceComesBackWithItsPointAndARadiusKeptWithinBounds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SewiserGeoFenceActivity.class)
                .putExtra("lat", 48.85).putExtra("lng", 2.35).putExtra("radius", 1500).putExtra("address", "Quai");
        SewiserGeoFenceActivity page = Robolectric.buildActivity(SewiserGeoFenceActivity.class, intent).setup().get();

        click(page, "Tool integration tip");

        assertTrue(page.isFinishing());
        assertEquals(56789, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(100, result.getIntExtra("radius", 0));
        assertEquals(48.85, result.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(2.35, result.getDoubleExtra("lng", 0), 1e-9);
        assertEquals("Quai", result.getStringExtra("address"));
    }
}
