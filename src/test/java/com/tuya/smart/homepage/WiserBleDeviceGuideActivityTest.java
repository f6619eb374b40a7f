package com.tuya.smart.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.service.R;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.cloud.Cloud;
import unnamed.BleGuideCancelEvent;
import unnamed.BleGuideConfirmEvent;

/** The wake-up guide of a BLE device: the thermostat's text, and the user's answer posted for the home list. */
@RunWith(RobolectricTestRunner.class)
public class WiserBleDeviceGuideActivityTest {
    private String devId;
    private final List<Object> answers = new ArrayList<>();

    public void onEvent(BleGuideConfirmEvent event) {
        answers.add(event);
    }

    public void onEvent(BleGuideCancelEvent event) {
        answers.add(event);
    }

    @Before
    public void thermostatInHome() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        DeviceBean thermostat = new DeviceBean();
        thermostat.setName("Thermostat");
        thermostat.setProductId("ewme1k3k");
        devId = Cloud.addDevice(home.getHomeId(), thermostat).getDevId();
    }

    private WiserBleDeviceGuideActivity open() {
        return Robolectric.buildActivity(WiserBleDeviceGuideActivity.class, new Intent().putExtra("devId", devId)).setup().get();
    }

    @Test
    public void thermostatGuideIsConfirmedOrCancelled() {
        TuyaSdk.getEventBus().register(this);
        try {
            WiserBleDeviceGuideActivity activity = open();
            assertEquals(activity.getString(R.string.sewiser_ble_device_dialog_ti_content),
                    ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
            activity.findViewById(R.id.tv_known).performClick();
            assertTrue(activity.isFinishing());

            WiserBleDeviceGuideActivity again = open();
            again.findViewById(R.id.tv_cancel).performClick();
            assertTrue(again.isFinishing());
            assertEquals(2, answers.size());
            assertTrue(answers.get(0) instanceof BleGuideConfirmEvent);
            assertTrue(answers.get(1) instanceof BleGuideCancelEvent);
        } finally {
            TuyaSdk.getEventBus().unregister(this);
        }
    }
}
