package com.tuya.smart.plugin.tyunilocationmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.gzlminiapp.core.app.MiniApp;
import com.tuya.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.tuya.smart.map.bean.TuyaMapResult;
import com.tuya.smart.map.starter.TuyaMapStarter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.MiniAppPrepare;
import unnamed.RouteManager;

/** A page's chooseLocation opens the map picker at the given point, and the picked place answers the JS call. */
@RunWith(RobolectricTestRunner.class)
public class TYUniLocationManagerTest {

    @After
    public void tearDown() {
        RouteManager.register("tuya_map_tool_cmp", null);
    }

    @Test
    public void chooseLocationAnswersWithThePickedPlace() {
        // The map screen itself belongs to another part; an empty screen takes its route here.
        RouteManager.register("tuya_map_tool_cmp", "android.app.Activity");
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

        Intent map = shadowOf(page).getNextStartedActivity();
        assertEquals(48.85, map.getDoubleExtra("locationLatitude", 0), 0.0);
        assertTrue(answers.isEmpty());

        TuyaMapStarter.Companion.deliverResult(map.getStringExtra("callbackId"), new TuyaMapResult("1 Main St", 48.86, 2.36));

        assertEquals(1, answers.size());
        JSONObject place = JSON.parseObject(answers.get(0));
        assertEquals("1 Main St", place.getString("address"));
        assertEquals("1 Main St", place.getString("name"));
        assertEquals(48.86, place.getDoubleValue("latitude"), 0.0);
    }
}
