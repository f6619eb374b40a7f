package com.tuya.smart.scene.condition.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.scene.model.condition.LocationCity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;
import standin.cloud.SceneCloud;
import unnamed.LocationSelectedEvent;
import unnamed.R;
import unnamed.ServiceLocator;

/** The weather city page lists the country's cities with the chosen one marked, shows the home's city, and hands on the city tapped. */
@RunWith(RobolectricTestRunner.class)
public class PlaceChooseActivityTest {

    public static class Chosen {
        final List<String> cities = new ArrayList<>();

        public void onEvent(LocationSelectedEvent event) {
            cities.add(event.getPlace().getCity());
        }
    }

    private static LocationCity city(long id, String name, String country, double lon, double lat) {
        LocationCity city = new LocationCity();
        city.setCityId(id);
        city.setCity(name);
        city.setCountryCode(country);
        city.setLon(lon);
        city.setLat(lat);
        return city;
    }

    @Test
    public void listsTheCitiesAndHandsOnTheOneTapped() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Home", -74.0, 40.7, "", List.of("Hall"));
        ((AbsFamilyService) ServiceLocator.findService(AbsFamilyService.class.getName())).O1(home.getHomeId(), "Home");
        SceneCloud.addCity(city(1, "New York", "US", -74.0, 40.7));
        SceneCloud.addCity(city(2, "Chicago", "US", -87.6, 41.9));
        SceneCloud.addCity(city(3, "Paris", "FR", 2.35, 48.86));
        Chosen chosen = new Chosen();
        TuyaSmartSdk.getEventBus().register(chosen);

        PlaceChooseActivity activity = Robolectric.buildActivity(PlaceChooseActivity.class,
                new Intent().putExtra("intent_select_city_index", "2")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("New York", ((TextView) activity.findViewById(R.id.tv_current_place)).getText().toString());
        ListView cities = activity.findViewById(R.id.lv_city);
        assertEquals(2, cities.getAdapter().getCount());
        assertEquals("Chicago", cities.getAdapter().getItem(1));
        assertTrue(cities.isItemChecked(1));
        assertFalse(cities.isItemChecked(0));

        cities.performItemClick(null, 0, 0);
        TuyaSmartSdk.getEventBus().unregister(chosen);
        assertEquals(List.of("New York"), chosen.cities);
        assertTrue(activity.isFinishing());
    }
}
