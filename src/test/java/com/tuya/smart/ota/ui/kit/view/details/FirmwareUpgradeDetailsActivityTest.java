package com.tuya.smart.ota.ui.kit.view.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.ota.ui.kit.view.list.DeviceOtaListActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Collections;

import standin.cloud.Cloud;
import standin.cloud.OtaCloudApis;
import unnamed.IdRes8;
import unnamed.R;

/** A device's firmware page, opened from the home's update list: its new firmware, updated after a confirmation. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeDetailsActivityTest {

    @Test
    public void theNewFirmwareIsShownAndInstalledAndThePageReturnsTheSuccess() throws Exception {
        Cloud.reset();
        Cloud.addUser("49", "ada@example.com", "secret1");
        Cloud.login("49", "ada@example.com", "secret1");
        HomeBean home = Cloud.createHome("Home", 0, 0, "", Collections.emptyList());
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        lamp.setIsOnline(true);
        Cloud.addDevice(home.getHomeId(), lamp);
        UpgradeInfoBean firmware = new UpgradeInfoBean();
        firmware.setTypeDesc("Main module");
        firmware.setCurrentVersion("1.0.0");
        firmware.setVersion("2.0.0");
        firmware.setUpgradeStatus(1);
        firmware.setCanUpgrade(true);
        OtaCloudApis.offerFirmware(lamp.getDevId(), firmware);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("relationId", String.valueOf(home.getHomeId()));
        DeviceOtaListActivity.launch(host, bundle);
        DeviceOtaListActivity list = Robolectric.buildActivity(DeviceOtaListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(IdRes8.ota_device_list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(FirmwareUpgradeDetailsActivity.class.getName(), opened.getComponent().getClassName());

        FirmwareUpgradeDetailsActivity page = Robolectric.buildActivity(FirmwareUpgradeDetailsActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("New version available:2.0.0", ((TextView) page.findViewById(R.id.tv_sub_title)).getText().toString());
        TextView update = page.findViewById(R.id.tv_operation);
        assertEquals(View.VISIBLE, update.getVisibility());

        update.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue("the device installed the firmware", OtaCloudApis.firmware(lamp.getDevId()).isEmpty());
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(3, shadowOf(page).getResultIntent().getIntExtra("ota_upgrade_state", -1));
    }
}
