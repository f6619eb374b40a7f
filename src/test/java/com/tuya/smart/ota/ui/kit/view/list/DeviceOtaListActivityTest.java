package com.tuya.smart.ota.ui.kit.view.list;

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
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.com.personal_setting.model.ISettingView;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.List;

import standin.cloud.Cloud;
import standin.cloud.OtaCloudApis;
import unnamed.IdRes8;
import unnamed.R;
import unnamed.ServiceLocator;
import unnamed.SettingModel;
import unnamed.SettingPresenter;

/** The device OTA list of a home: the devices with new firmware, updated after a confirmation, or the empty page. */
@RunWith(RobolectricTestRunner.class)
public class DeviceOtaListActivityTest {

    private static DeviceOtaListActivity open(long homeId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("relationId", String.valueOf(homeId));
        DeviceOtaListActivity.launch(host, bundle);
        Intent opened = shadowOf(host).getNextStartedActivity();
        DeviceOtaListActivity screen = Robolectric.buildActivity(DeviceOtaListActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void theDevicesWithNewFirmwareAreListedAndUpdatedAndAHomeWithoutShowsTheEmptyPage() throws Exception {
        Cloud.reset();
        Cloud.addUser("49", "ada@example.com", "secret1");
        Cloud.login("49", "ada@example.com", "secret1");
        HomeBean home = Cloud.createHome("Home", 0, 0, "", Collections.emptyList());
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        lamp.setIsOnline(true);
        Cloud.addDevice(home.getHomeId(), lamp);
        Cloud.addDevice(home.getHomeId(), new DeviceBean());
        UpgradeInfoBean firmware = new UpgradeInfoBean();
        firmware.setCurrentVersion("1.0.0");
        firmware.setVersion("2.0.0");
        firmware.setCanUpgrade(true);
        OtaCloudApis.offerFirmware(lamp.getDevId(), firmware);

        DeviceOtaListActivity screen = open(home.getHomeId());
        RecyclerView list = screen.findViewById(IdRes8.ota_device_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Lamp", ((TextView) row.findViewById(R.id.ota_tv_dev_name)).getText().toString());
        assertEquals("1.0.0 → 2.0.0", ((TextView) row.findViewById(R.id.ota_tv_version)).getText().toString());

        row.findViewById(R.id.ota_btn_upgrade).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update the firmware?", shadowOf(confirm).getTitle().toString());
        assertEquals(1, OtaCloudApis.firmware(lamp.getDevId()).size());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the device installed the firmware", OtaCloudApis.firmware(lamp.getDevId()).isEmpty());

        HomeBean other = Cloud.createHome("Flat", 0, 0, "", Collections.emptyList());
        DeviceOtaListActivity empty = open(other.getHomeId());
        assertEquals(View.GONE, empty.findViewById(IdRes8.ota_device_list).getVisibility());
        ViewGroup content = empty.findViewById(IdRes8.main_content);
        assertEquals("No device has new firmware", ((TextView) content.getChildAt(1)).getText().toString());
    }

    @Test
    public void theSettingsUpgradeRowOfTheHomeAdminOpensTheListOfTheCurrentHome() throws Exception {
        Cloud.reset();
        Cloud.addUser("49", "ada@example.com", "secret1");
        Cloud.login("49", "ada@example.com", "secret1");
        HomeBean home = Cloud.createHome("Home", 0, 0, "", Collections.emptyList());
        ServiceLocator.<AbsFamilyService>findService(AbsFamilyService.class.getName()).O1(home.getHomeId(), "Home");
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        ISettingView view = new ISettingView() {
            public void updateSwitchState(boolean on) {
            }

            public void showMenuList(List<com.tuyasmart.stencil.bean.MenuBean> menuBeans) {
            }
        };

        new SettingPresenter(settings, view).onMenuClickWithNavigation(new SettingModel(settings, new SafeHandler()).getDeviceUpgradeMenu());
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(DeviceOtaListActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<DeviceOtaListActivity> screen = Robolectric.buildActivity(DeviceOtaListActivity.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = screen.get().findViewById(IdRes8.main_content);
        assertTrue(content.isShown());
        assertEquals("No device has new firmware", ((TextView) content.getChildAt(1)).getText().toString());
        HomeScreens.close(screen);
    }
}
