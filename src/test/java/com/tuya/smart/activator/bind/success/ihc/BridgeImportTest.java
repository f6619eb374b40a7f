package com.tuya.smart.activator.bind.success.ihc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.cloud.ActivatorCloudApis;
import standin.cloud.Cloud;
import unnamed.ResId;
import unnamed.RouteManager;

/** Importing a Hue bridge's lamps through the hub: the lamps the hub reports are listed, and the ticked one is imported. */
@RunWith(RobolectricTestRunner.class)
public class BridgeImportTest {
    @After
    public void noCloud() {
        Cloud.reset();
    }

    @Test
    public void theTickedBridgeDeviceIsImportedAndTheCountShown() throws Exception {
        Cloud.addUser("1", "user@example.com", "secret1");
        Cloud.login("1", "user@example.com", "secret1");
        ActivatorCloudApis.bridgeReports("philips hue", "gw-1",
                JSONArray.parseArray("[{\"devId\":\"hue-1\",\"name\":\"Desk lamp\"},{\"devId\":\"hue-2\",\"name\":\"Hall lamp\"}]"));
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("gwId", "gw-1");
        assertTrue(RouteManager.openRoute(RouteManager.createRoute(panel, "philipsImportDevice").withBundle(extras)));
        Intent started = shadowOf(panel).getNextStartedActivity();

        WiserImportDevicesSelectActivity page = Robolectric.buildActivity(WiserImportDevicesSelectActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        RecyclerView list = page.findViewById(ResId.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(page.findViewById(ResId.tv_import_device).isEnabled());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(ResId.cl_item).performClick();
        page.findViewById(ResId.tv_import_device).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent done = shadowOf(page).getNextStartedActivity();
        assertEquals(WiserImportDevicesSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(1, done.getIntExtra("size", 0));
        JSONArray bridge = ActivatorCloudApis.bridgeSubDevices("philips hue", "gw-1");
        assertTrue(bridge.getJSONObject(0).getBooleanValue("selected"));
        assertFalse(bridge.getJSONObject(1).getBooleanValue("selected"));
    }
}
