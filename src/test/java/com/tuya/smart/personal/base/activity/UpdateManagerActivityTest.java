package com.tuya.smart.personal.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.panel.newota.activity.OTAUpdateActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import standin.cloud.Cloud;
import standin.cloud.OtaCloudApis;
import unnamed.PersonalIdRes;
import unnamed.RouteManager;

/**
 * Firmware updates in the current home (the Me menu's link): the devices with new firmware and the
 * counts; a tapped device's firmware is checked and its update page opens, or the check's error shows;
 * a tapped BLE device is updated over Bluetooth by the BLE OTA module.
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

    private static View text(View view, String text) {
        return find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    private static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aBleDevicesRowUpdatesItsFirmwareOverBluetooth() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "Secret1!"));
        HomeBean home = Cloud.createHome("Loft", 0, 0, "", List.of("Study"));
        DeviceBean lock = new DeviceBean();
        lock.setName("Lock");
        lock.setUuid("ble-lock");
        lock.setAbility(5);
        lock.setVerSw("0.3");
        lock.setIsOnline(true);
        ProductBean product = new ProductBean();
        product.setCapability(ProductBean.CAP_BLE);
        lock.setProductBean(product);
        Cloud.addDevice(home.getHomeId(), lock);
        File bin = File.createTempFile("lock", ".bin");
        Files.write(bin.toPath(), new byte[]{1, 2, 3});
        BLEUpgradeBean firmware = new BLEUpgradeBean();
        firmware.setType(1);
        firmware.setTypeDesc("Bluetooth module");
        firmware.setCurrentVersion("0.3");
        firmware.setVersion("0.5");
        firmware.setUpgradeStatus(1);
        firmware.setUrl(bin.toURI().toString());
        OtaCloudApis.offerFirmware(lock.getDevId(), firmware);
        Cloud.logout();

        // The drawer's update manager row, then the lock's row: the firmware page offers 0.5.
        ActivityController<FamilyHomeActivity> homeScreen = HomeScreens.logIn("ann@example.com", "Secret1!");
        FamilyHomeActivity host = homeScreen.get();
        host.findViewById(unnamed.R.id.iv_menu_left).performClick();
        RecyclerView menu = host.findViewById(unnamed.R.id.rv_list);
        text(menu, host.getString(unnamed.R.string.sewiser_update_manager)).performClick();
        UpdateManagerActivity manager = Robolectric.buildActivity(UpdateManagerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        HomeScreens.settle();
        RecyclerView list = manager.findViewById(PersonalIdRes.rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityController<OTAUpdateActivity> page = Robolectric.buildActivity(OTAUpdateActivity.class, shadowOf(manager).getNextStartedActivity()).setup();
        HomeScreens.settle();
        View screen = page.get().getWindow().getDecorView();
        assertEquals(View.VISIBLE, text(screen, "New version available: V0.5").getVisibility());

        // With Bluetooth off the update asks for it and the device keeps its firmware.
        text(screen, "Update").performClick();
        HomeScreens.settle();
        assertEquals(View.VISIBLE, text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Turn on Bluetooth to update the device.").getVisibility());
        assertEquals("0.3", Cloud.device(lock.getDevId()).getVerSw());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        text(screen, "Update").performClick();
        for (int i = 0; i < 100 && !page.get().isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The page showed the update to 0.5 and its progress to the end, then closed.
        assertEquals(View.VISIBLE, text(screen, "Updating to: V0.5").getVisibility());
        ProgressBar progress = (ProgressBar) find(screen, v -> v instanceof ProgressBar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(100, progress.getProgress());
        assertEquals("Firmware updated", ShadowToast.getTextOfLatestToast());
        assertTrue(page.get().isFinishing());
        assertEquals("0.5", Cloud.device(lock.getDevId()).getVerSw());
        assertTrue(OtaCloudApis.firmware(lock.getDevId()).isEmpty());
        HomeScreens.close(homeScreen);
    }
}
