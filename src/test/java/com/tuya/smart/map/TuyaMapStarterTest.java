package com.tuya.smart.map;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.map.bean.TuyaMapResult;
import com.tuya.smart.map.starter.TuyaMapStarter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TuyaMapStarterTest {

    @Test
    public void resultReachesTheCallerUntilItsScreenIsDestroyed() throws Exception {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        List<TuyaMapResult> results = new ArrayList<>();
        TuyaMapStarter starter = new TuyaMapStarter(host.get()).setCallback(results::add);
        java.lang.reflect.Field id = TuyaMapStarter.class.getDeclaredField("callbackId");
        id.setAccessible(true);
        String callbackId = (String) id.get(starter);

        TuyaMapResult picked = new TuyaMapResult("1 Main St", 48.85, 2.35);
        TuyaMapStarter.Companion.deliverResult(callbackId, picked);
        TuyaMapStarter.Companion.deliverResult(null, picked);
        assertEquals(List.of(picked), results);

        host.destroy();
        TuyaMapStarter.Companion.deliverResult(callbackId, new TuyaMapResult("late", 0, 0));
        assertEquals(1, results.size());
    }

    @Test
    public void anInlineCallbackOfAHostWithoutLifecycleGetsItsResult() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<TuyaMapResult> results = new ArrayList<>();
        TuyaMapStarter starter = new TuyaMapStarter(host).setCallback(results::add);
        java.lang.reflect.Field id = TuyaMapStarter.class.getDeclaredField("callbackId");
        id.setAccessible(true);

        System.gc();
        TuyaMapResult picked = new TuyaMapResult("1 Main St", 48.85, 2.35);
        TuyaMapStarter.Companion.deliverResult((String) id.get(starter), picked);
        assertEquals(List.of(picked), results);
    }
}
