package com.tuya.smart.personal.base.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.cloud.Cloud;
import standin.cloud.OtaCloudApis;
import unnamed.PersonalIdRes;
import unnamed.RouteManager;
import unnamed.ServiceLocator;

/** Firmware updates in the current home (the Me menu's link): the devices with new firmware, and the counts. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerActivityTest {

    private static DeviceBean device(long homeId, String name) throws Exception {
        DeviceBean device = new DeviceBean();
        device.setName(name);
        return Cloud.addDevice(homeId, device);
    }

    @Test
    public void theDevicesWithNewFirmwareAreListed() throws Exception {
        Cloud.reset();
        Cloud.addUser("49", "ada@example.com", "secret1");
        Cloud.login("49", "ada@example.com", "secret1");
        HomeBean home = Cloud.createHome("Home", 0, 0, "", Collections.emptyList());
        DeviceBean lamp = device(home.getHomeId(), "Lamp");
        device(home.getHomeId(), "Plug");
        UpgradeInfoBean firmware = new UpgradeInfoBean();
        firmware.setVersion("2.0.0");
        OtaCloudApis.offerFirmware(lamp.getDevId(), firmware);
        ((AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName())).O1(home.getHomeId(), "Home");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouteManager.openRoute(RouteManager.createRoute(host, "tuyaSmart://update_manager"));
        Intent opened = shadowOf(host).getNextStartedActivity();
        UpdateManagerActivity screen = Robolectric.buildActivity(UpdateManagerActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Devices to update: 1", ((TextView) screen.findViewById(PersonalIdRes.tv_update_count)).getText().toString());
        assertEquals("All devices: 2 ", ((TextView) screen.findViewById(PersonalIdRes.tv_all_count)).getText().toString());
        RecyclerView list = screen.findViewById(PersonalIdRes.rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Lamp", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(PersonalIdRes.tv_device_name)).getText().toString());
    }
}
