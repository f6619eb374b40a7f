package com.tuya.smart.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.map.bean.TuyaMapResult;
import com.tuya.smart.map.generalmap.R;
import com.tuya.smart.map.generalmap.ui.TuyaMapActivity;
import com.tuya.smart.map.generalmap.ui.TuyaMapSearchAddressActivity;
import com.tuya.smart.map.generalmap.widget.TuyaMapSearchView;
import com.tuya.smart.map.starter.TuyaMapStarter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.MapViewIds;

/** The map picker's address search: a place that Places finds is shown on the map and handed to the starter's callback. */
@RunWith(RobolectricTestRunner.class)
public class TuyaMapActivityTest {

    @Test
    public void aPlaceFoundBySearchIsShownOnTheMapAndConfirmed() throws Exception {
        try (MapWebService web = new MapWebService()
                .place("Seestrasse 12, Zürich", "Zürich", "Europe/Zurich", 47.36, 8.535)
                .place("Bahnhofstrasse 1, Zürich", "Zürich", "Europe/Zurich", 47.367, 8.539)) {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            List<TuyaMapResult> results = new ArrayList<>();
            TuyaMapStarter.Callback callback = results::add;
            new TuyaMapStarter(caller).setTitle("Meeting point").setAutoLocate(false).setCallback(callback).start();
            ActivityController<TuyaMapActivity> picker =
                    Robolectric.buildActivity(TuyaMapActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
            ViewGroup toolbar = picker.get().findViewById(R.id.toolbar);
            View confirm = toolbar.getChildAt(toolbar.getChildCount() - 1);

            // No place yet: nothing to hand back.
            confirm.performClick();
            assertEquals("This place cannot be located. Choose another point.", ShadowToast.getTextOfLatestToast());
            assertTrue(results.isEmpty());

            TuyaMapSearchView searchView = picker.get().findViewById(R.id.searchView);
            searchView.performClick();
            Intent asked = shadowOf(picker.get()).getNextStartedActivity();
            TuyaMapSearchAddressActivity search = Robolectric.buildActivity(TuyaMapSearchAddressActivity.class, asked).setup().get();
            ((EditText) search.findViewById(MapViewIds.ty_map_search_input)).setText("seestrasse");
            RecyclerView rows = search.findViewById(MapViewIds.rv_address);
            HomeScreens.await(() -> rows.getAdapter().getItemCount() == 1);
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            rows.findViewHolderForAdapterPosition(0).itemView.performClick();
            HomeScreens.await(search::isFinishing);
            shadowOf(picker.get()).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

            HomeScreens.await(() -> "Seestrasse 12, Zürich".contentEquals(searchView.getText()));
            confirm.performClick();
            assertEquals(1, results.size());
            assertEquals("Seestrasse 12, Zürich", results.get(0).getAddress());
            assertEquals(47.36, results.get(0).getLatitude(), 1e-9);
            assertEquals(8.535, results.get(0).getLongitude(), 1e-9);
            HomeScreens.close(picker);
        }
    }
}
