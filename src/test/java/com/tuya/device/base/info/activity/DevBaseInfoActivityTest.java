package com.tuya.device.base.info.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import standin.cloud.Cloud;
import unnamed.RouteManager;
import unnamed.ServiceManager;

/** The device info page: opened by its route for a device of the cloud, the device is renamed. */
@RunWith(RobolectricTestRunner.class)
public class DevBaseInfoActivityTest {

    @Test
    public void renamingTheDeviceSavesTheNameInTheCloudAndShowsIt() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        Cloud.addDevice(home.getHomeId(), lamp);
        ((AbsFamilyService) ServiceManager.getInstance().getService(AbsFamilyService.class.getName()))
                .refreshFamilyList(false);
        ShadowLooper.idleMainLooper();
        // The home's device list keeps the names in use, as the home page does.
        PreferencesUtil.set("home_device_name", "[\"Lamp\",\"Fan\"]");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("intent_devid", lamp.getDevId());
        assertTrue(RouteManager.openRoute(RouteManager.createRouteWithBundle(host, "dev_base_info", extras)));
        Intent intent = shadowOf(host).getNextStartedActivity();
        DevBaseInfoActivity activity = Robolectric.buildActivity(DevBaseInfoActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 1500);

        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = (EditText) ((android.view.ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        input.setText("fan");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Another device of the home has that name, in any case.
        assertEquals("Lamp", Cloud.device(lamp.getDevId()).getName());

        input.setText("Desk lamp");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Desk lamp", Cloud.device(lamp.getDevId()).getName());
        activity.recyclerView.layout(0, 0, 1080, 1500);
        TextView row = (TextView) activity.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Device name\nDesk lamp", row.getText().toString());
    }
}
