package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.map.MapWebService;
import com.tuya.smart.map.ui.SewiserGeneralMapActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.Cloud;

/** A home's map screen starts at the phone's place, named by the geocode service, once location is on. */
@RunWith(RobolectricTestRunner.class)
public class LocationMapActivityTest {

    @Test
    public void withLocationOffTheScreenAsksForItAndWithItOnTheMapStartsAtThePhonesPlace() throws Exception {
        try (MapWebService web = new MapWebService().place("2 High St, London", "London", "Europe/London", 51.5, -0.12)) {
            Context app = RuntimeEnvironment.getApplication();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(51.5001);
            here.setLongitude(-0.1201);
            shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
            Cloud.reset();
            Cloud.startSession(Cloud.addUser("44", "a@example.com", "secret1"));
            Bundle extras = new Bundle();
            extras.putLong("homeId", Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId());
            extras.putString("familyName", "Home");
            extras.putBoolean("is_family_location", true);
            Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
            SchemeNavigator.openUrlWithBundle(settings, "family_location_setting", extras);
            Intent opened = shadowOf(settings).getNextStartedActivity();

            shadowOf(locations).setLocationEnabled(false);
            Robolectric.buildActivity(SewiserGeneralMapActivity.class, opened).setup();
            ArrayList<View> asked = new ArrayList<>();
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(asked, "Turn on location", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, asked.size());

            shadowOf(locations).setLocationEnabled(true);
            SewiserGeneralMapActivity page = Robolectric.buildActivity(SewiserGeneralMapActivity.class, opened).setup().get();
            HomeScreens.await(() -> page.mapPresenter.getLocationInfo().getAddress() != null);
            assertEquals("2 High St, London", page.locationText.getText().toString());
            assertEquals(51.5001, page.mapPresenter.getLocationInfo().getLat(), 1e-9);
        }
    }

    @Test
    public void grantingLocationWhileItIsOffAsksToTurnItOnOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(false);
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("44", "a@example.com", "secret1"));
        Bundle extras = new Bundle();
        extras.putLong("homeId", Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId());
        extras.putString("familyName", "Home");
        extras.putBoolean("is_family_location", true);
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeNavigator.openUrlWithBundle(settings, "family_location_setting", extras);
        Intent opened = shadowOf(settings).getNextStartedActivity();

        // The map asks for location access; the system prompt covers the screen while the user grants it.
        ActivityController<SewiserGeneralMapActivity> map = Robolectric.buildActivity(SewiserGeneralMapActivity.class, opened).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(map.get()).getLastRequestedPermission();
        map.pause();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        map.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        map.resume();

        int showing = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            ArrayList<View> found = new ArrayList<>();
            dialog.getWindow().getDecorView().findViewsWithText(found, "Turn on location", View.FIND_VIEWS_WITH_TEXT);
            if (dialog.isShowing() && !found.isEmpty()) {
                showing++;
            }
        }
        assertEquals(1, showing);
    }
}
