package com.tuya.smart.activator.ui.body;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity;
import com.tuya.smart.android.common.utils.HexUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import standin.cloud.Cloud;
import unnamed.ActivationPrefs;
import unnamed.ActivatorIds;

/** Finding a Hue bridge through the hub: the bridge the user picks goes to the hub (data point 140); none found in 20 s is a failure. */
@RunWith(RobolectricTestRunner.class)
public class HueBridgeScanTest {
    @Before
    public void hub() throws Exception {
        Cloud.addUser("1", "user@example.com", "secret1");
        Cloud.login("1", "user@example.com", "secret1");
        long homeId = Cloud.createHome("Home", 0, 0, "", null).getHomeId();
        DeviceBean hub = new DeviceBean();
        hub.setDevId("hub-1");
        hub.setIsOnline(true);
        Cloud.addDevice(homeId, hub);
        ActivationPrefs.INSTANCE.saveGwId("hub-1");
    }

    @After
    public void noCloud() {
        ActivationPrefs.INSTANCE.setDevId(null);
        Cloud.reset();
    }

    private static String hex(String text) {
        return HexUtil.stringToHexString(text);
    }

    @Test
    public void theBridgePickedFromThoseTheHubFoundIsSentToTheHub() throws Exception {
        WiserPhilipsBridgeScanActivity scan = Robolectric.buildActivity(WiserPhilipsBridgeScanActivity.class).setup().get();
        TuyaHomeSdk.deviceReports("hub-1", "{\"140\":\"" + hex("[{\"bridgeid\":\"b1\",\"hostName\":\"Hue A\"},{\"bridgeid\":\"b2\",\"hostName\":\"Hue B\"}]") + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(scan).getNextStartedActivity();
        assertEquals(WiserAddDeviceActivity.class.getName(), pick.getComponent().getClassName());

        WiserAddDeviceActivity add = Robolectric.buildActivity(WiserAddDeviceActivity.class, pick).setup().get();
        RecyclerView list = add.findViewById(ActivatorIds.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(ActivatorIds.cl_item).performClick();
        add.findViewById(ActivatorIds.rl_sub_device_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String sent = (String) Cloud.device("hub-1").getDps().get("140");
        assertEquals("b2", JSONObject.parseObject(new String(HexUtil.hexStringToBytes(sent), StandardCharsets.UTF_8)).getString("bridgeid"));
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(DeviceActivatorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("hub-1", next.getStringExtra("devId"));
    }

    @Test
    public void noBridgeIn20SecondsOpensTheFailurePage() {
        WiserPhilipsBridgeScanActivity scan = Robolectric.buildActivity(WiserPhilipsBridgeScanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(WiserScanDeviceFailedActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
    }
}
