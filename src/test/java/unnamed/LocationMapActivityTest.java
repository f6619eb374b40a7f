package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.map.AbsGoogleMapService;
import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.mvp.model.IMapModel;
import com.tuya.smart.map.mvp.model.IMapSearchAddressModel;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.Cloud;

@RunWith(RobolectricTestRunner.class)
public class LocationMapActivityTest {
    @After
    public void tearDown() {
        MicroServiceManager.registerInstance(AbsGoogleMapService.class.getName(), null);
    }

    @Test
    public void aPlacePickedOnTheMapIsSavedAsTheHomesPlace() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        Fragment map = new Fragment();
        // The map is a renderer: its model here only shows a plain fragment and keeps the picked point.
        EmptyMapModel<Fragment> model = new EmptyMapModel<Fragment>() {
            @Override
            public Fragment getMapData() {
                return map;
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

        LocationMapActivity activity = Robolectric.buildActivity(LocationMapActivity.class).setup().get();
        assertSame(map, activity.getSupportFragmentManager().findFragmentByTag("map"));

        LocationInfo picked = new LocationInfo();
        picked.setLat(51.5);
        picked.setLng(-0.12);
        picked.setAddress("2 High St");
        activity.mapPresenter.setLocationInfo(picked);
        AtomicBoolean done = new AtomicBoolean();
        activity.mapPresenter.updateLocation(activity.mapPresenter.getLocationInfo(), homeId, "Home", "",
                () -> done.set(true));
        for (int i = 0; i < 1500 && !done.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(done.get());
        assertEquals(51.5, Cloud.home(homeId).getLat(), 1e-9);
        assertEquals(-0.12, Cloud.home(homeId).getLon(), 1e-9);
        assertEquals("2 High St", Cloud.home(homeId).getGeoName());
    }
}
