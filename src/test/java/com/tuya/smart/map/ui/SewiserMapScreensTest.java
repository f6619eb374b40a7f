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
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.family.main.view.activity.FamilyManageActivity;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.map.MapWebService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.Cloud;
import unnamed.LinkIdProvider;
import unnamed.R;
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

    private static void click(Activity activity, String description) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theHomesPlaceFoundBySearchIsSavedWithItsCityAndReturned() throws Exception {
        try (MapWebService web = new MapWebService()
                .place("Seestrasse 12, 8002 Zürich", "Zürich", "Europe/Zurich", 47.36, 8.535)
                .place("Bahnhofstrasse 1, 8001 Zürich", "Zürich", "Europe/Zurich", 47.367, 8.539)) {
            Cloud.reset();
            Cloud.startSession(Cloud.addUser("41", "lea@example.ch", "secret1"));
            long homeId = Cloud.createHome("Lakeside", 0, 0, "", List.of("Hall")).getHomeId();

            // Home management, the home, its location row.
            Activity me = Robolectric.buildActivity(Activity.class).setup().get();
            SchemeNavigator.openRoute(SchemeNavigator.createRoute(me, LinkIdProvider.getLinkId("family_manage")));
            FamilyManageActivity manage = Robolectric.buildActivity(FamilyManageActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            row(manage.findViewById(R.id.srv_family_list), 0).performClick();
            HomeScreens.settle();
            manage.findViewById(R.id.aiv_family_location).performClick();
            SewiserGeneralMapActivity page = Robolectric.buildActivity(SewiserGeneralMapActivity.class,
                    shadowOf(manage).getNextStartedActivityForResult().intent).setup().get();
            assertEquals("Home location", page.getTitle().toString());

            // The phone knows no place yet: the map has none to confirm, and a dialog says so.
            click(page, "Confirm location");
            ArrayList<View> said = new ArrayList<>();
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(said,
                    "This place cannot be located. Choose another point.", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, said.size());
            assertFalse(page.isFinishing());

            page.searchEdit.performClick();
            page.searchEdit.setText("seestrasse");
            HomeScreens.await(() -> page.adapter.getItemCount() == 1);
            row(page.addressList, 0).performClick();
            assertEquals("Seestrasse 12, 8002 Zürich", page.locationText.getText().toString());
            click(page, "Confirm location");
            HomeScreens.await(page::isFinishing);

            assertTrue(page.isFinishing());
            assertEquals(10001, shadowOf(page).getResultCode());
            Intent result = shadowOf(page).getResultIntent();
            assertEquals("Zürich", result.getStringExtra("city"));
            assertEquals("Seestrasse 12, 8002 Zürich", result.getStringExtra("address"));
            assertEquals(47.36, Cloud.home(homeId).getLat(), 1e-9);
            assertEquals(8.535, Cloud.home(homeId).getLon(), 1e-9);
        }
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
