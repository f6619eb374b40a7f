package com.tuya.smart.personal.base.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.panel.newota.activity.OTAUpdateActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import standin.cloud.Cloud;
import standin.cloud.OtaCloudApis;
import unnamed.PersonalIdRes;
import unnamed.RouteManager;

/**
 * Firmware updates in the current home (the Me menu's link): the devices with new firmware and the
 * counts; a tapped device's firmware is checked and its update page opens, or the check's error shows.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerActivityTest {

    private static DeviceBean device(long homeId, String name, boolean newFirmware) throws Exception {
        DeviceBean device = new DeviceBean();
        device.setName(name);
        Cloud.addDevice(homeId, device);
        if (newFirmware) {
            UpgradeInfoBean firmware = new UpgradeInfoBean();
            firmware.setVersion("2.0.0");
            firmware.setUpgradeStatus(1);
            OtaCloudApis.offerFirmware(device.getDevId(), firmware);
        }
        return device;
    }

    @Test
    public void theDevicesWithNewFirmwareAreListedAndATapOpensTheUpdate() throws Exception {
        Cloud.reset();
        Cloud.addUser("49", "ada@example.com", "secret1");
        Cloud.login("49", "ada@example.com", "secret1");
        HomeBean home = Cloud.createHome("Home", 0, 0, "", Collections.emptyList());
        DeviceBean lamp = device(home.getHomeId(), "Lamp", true);
        DeviceBean heater = device(home.getHomeId(), "Heater", true);
        device(home.getHomeId(), "Plug", false);
        // The home screen makes the user's home the current one; the Me menu's link opens the update manager.
        ActivityController<FamilyHomeActivity> homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        HomeScreens.settle();
        RouteManager.openRoute(RouteManager.createRoute(homeScreen.get(), "tuyaSmart://update_manager"));
        Intent opened = shadowOf(homeScreen.get()).getNextStartedActivity();
        UpdateManagerActivity screen = Robolectric.buildActivity(UpdateManagerActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Devices to update: 2", ((TextView) screen.findViewById(PersonalIdRes.tv_update_count)).getText().toString());
        assertEquals("All devices: 3 ", ((TextView) screen.findViewById(PersonalIdRes.tv_all_count)).getText().toString());
        RecyclerView list = screen.findViewById(PersonalIdRes.rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Lamp", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(PersonalIdRes.tv_device_name)).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = shadowOf(screen).getNextStartedActivity();
        assertEquals(OTAUpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals(lamp.getDevId(), update.getStringExtra("devId"));

        // A device gone from the cloud since the list loaded: the check's error shows.
        Cloud.removeDevice(heater.getDevId());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog error = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The device does not exist", shadowOf(error).getMessage().toString());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        HomeScreens.close(homeScreen);
    }
}
