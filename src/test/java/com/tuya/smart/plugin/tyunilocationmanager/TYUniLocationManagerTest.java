package com.tuya.smart.plugin.tyunilocationmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.gzlminiapp.core.app.MiniApp;
import com.tuya.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.map.MapWebService;
import com.tuya.smart.map.generalmap.R;
import com.tuya.smart.map.generalmap.ui.TuyaMapActivity;
import com.tuya.smart.map.generalmap.widget.TuyaMapSearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.MiniAppPrepare;

/** A page's chooseLocation opens the map picker at the given point; the place the user drags the map to answers the JS call. */
@RunWith(RobolectricTestRunner.class)
public class TYUniLocationManagerTest {

    private static void drag(View map, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
    }

    @Test
    public void chooseLocationAnswersWithThePlaceTheMapIsDraggedTo() throws Exception {
        try (MapWebService web = new MapWebService()
                .place("1 Rue de Rivoli, Paris", "Paris", "Europe/Paris", 48.85, 2.35)
                .place("8 Rue du Louvre, Paris", "Paris", "Europe/Paris", 48.854, 2.35)) {
            MiniAppPrepare.prepare();
            AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            MiniApp miniApp = new MiniApp("app3");
            miniApp.attachActivity(page);
            List<String> answers = new ArrayList<>();
            miniApp.callApiAsync("app3", "TYUniLocationManager", "chooseLocation", "{\"latitude\":48.85,\"longitude\":2.35}", "0",
                    new IApiResultCallback<String>() {
                        @Override
                        public void onSuccess(String result, String message) {
                            answers.add(result);
                        }

                        @Override
                        public void onFailure(String result, String message) {
                            answers.add("fail " + message);
                        }
                    });
            ShadowLooper.idleMainLooper();
            ActivityController<TuyaMapActivity> picker =
                    Robolectric.buildActivity(TuyaMapActivity.class, shadowOf(page).getNextStartedActivity()).setup();
            TuyaMapSearchView address = picker.get().findViewById(R.id.searchView);
            HomeScreens.await(() -> "1 Rue de Rivoli, Paris".contentEquals(address.getText()));
            assertEquals("1 Rue de Rivoli, Paris", address.getText().toString());

            // Dragging the map down brings the street to the north under the marker.
            drag(picker.get().getSupportFragmentManager().findFragmentById(R.id.mapContainer).getView(), 0, 200);
            HomeScreens.await(() -> "8 Rue du Louvre, Paris".contentEquals(address.getText()));
            ViewGroup toolbar = picker.get().findViewById(R.id.toolbar);
            toolbar.getChildAt(toolbar.getChildCount() - 1).performClick();

            assertEquals(1, answers.size());
            JSONObject place = JSON.parseObject(answers.get(0));
            assertEquals("8 Rue du Louvre, Paris", place.getString("address"));
            assertEquals(2.35, place.getDoubleValue("longitude"), 1e-6);
            assertTrue(place.getDoubleValue("latitude") > 48.852);
            assertTrue(picker.get().isFinishing());
            HomeScreens.close(picker);
        }
    }
}
