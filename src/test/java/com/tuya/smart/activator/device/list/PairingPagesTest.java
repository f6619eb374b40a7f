package com.tuya.smart.activator.device.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.activator.config.api.ITyWifiOperateCallback;
import com.tuya.smart.activator.config.api.TyActivatorWifiOperateService;
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity;
import com.tuya.smart.activator.ui.kit.activity.InputWifiActivity;
import com.tuya.smart.scan.activity.ScanInstallCodeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.cloud.ActivatorCloudApis;
import standin.cloud.Cloud;
import unnamed.ActivationPrefs;
import unnamed.ActivatorState;
import unnamed.RouteManager;
import unnamed.ServiceManager;

/** The pairing pages reached by route: mode choice, the AP hotspot tip, the install-code page and an offline hub's re-pairing, up to the reset page. */
@RunWith(RobolectricTestRunner.class)
public class PairingPagesTest {
    private static final String INSTALL_CODE = "0123456789ABCDEF0123456789ABCDEF0123";

    @After
    public void noProduct() {
        ActivatorState.setTarget(null);
        ActivationPrefs.INSTANCE.setCategoryBean(null);
        ActivationPrefs.INSTANCE.setNeedLead(true);
        ActivationPrefs.INSTANCE.setOfflineWnType(-1);
        ActivationPrefs.INSTANCE.setWifiCallback(null);
        Cloud.reset();
    }

    private static Intent route(String name, Bundle extras) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(RouteManager.openRoute(RouteManager.createRoute(host, name).withBundle(extras)));
        return shadowOf(host).getNextStartedActivity();
    }

    private static void product(String pid) {
        CategoryLevelThirdBean bean = new CategoryLevelThirdBean();
        bean.setPid(pid);
        ActivatorState.setTarget(bean);
    }

    @Test
    public void aHubChoosesApModeThenOpensTheHotspotTipAndTheResetPage() {
        product("umbbx66nt7hxajtd");
        Bundle extras = new Bundle();
        extras.putInt("linkMode", 8);
        Intent started = route("config_mode_select", extras);
        assertEquals(ModeSelectionActivity.class.getName(), started.getComponent().getClassName());

        ModeSelectionActivity modes = Robolectric.buildActivity(ModeSelectionActivity.class, started).setup().get();
        assertEquals("Select how the basic hub joins the network", ((TextView) modes.findViewById(R.id.tvTitle)).getText().toString());
        modes.findViewById(R.id.rlApMode).performClick();
        Intent tip = shadowOf(modes).getNextStartedActivity();
        assertEquals(ApModeWifiShowActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals(2, tip.getIntExtra("linkMode", 0));
        assertTrue(modes.isFinishing());

        ApModeWifiShowActivity hotspot = Robolectric.buildActivity(ApModeWifiShowActivity.class, tip).setup().get();
        hotspot.findViewById(R.id.tv_desc_3).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        hotspot.findViewById(R.id.tvConfirm).performClick();
        Intent reset = shadowOf(hotspot).getNextStartedActivity();
        assertEquals(DeviceResetActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals(2, reset.getIntExtra("linkMode", 0));
        assertTrue(hotspot.isFinishing());
    }

    @Test
    public void apModeOfAnyOtherProductAsksFirstAndEthernetKeepsTheRoutesLinkMode() {
        product("other");
        Bundle extras = new Bundle();
        extras.putInt("linkMode", 8);
        ModeSelectionActivity modes = Robolectric.buildActivity(ModeSelectionActivity.class, route("config_mode_select", extras)).setup().get();
        assertEquals("Select the pairing mode", ((TextView) modes.findViewById(R.id.tvTitle)).getText().toString());

        modes.findViewById(R.id.rlApMode).performClick();
        assertNull(shadowOf(modes).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNull(shadowOf(modes).getNextStartedActivity());

        modes.findViewById(R.id.rlEthernetMode).performClick();
        Intent reset = shadowOf(modes).getNextStartedActivity();
        assertEquals(DeviceResetActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals(8, reset.getIntExtra("linkMode", 0));
    }

    @Test
    public void theInstallCodeRouteOpensTheSensorGuideOrTheInstallCodePage() {
        Bundle extras = new Bundle();
        extras.putString("pid", "pmt9jkfw");
        assertEquals(MotionSensorGuideActivity.class.getName(), route("install_code_add_device", extras).getComponent().getClassName());
        extras.putString("pid", "jdknwriz");
        assertEquals(DoorSensorGuideActivity.class.getName(), route("install_code_add_device", extras).getComponent().getClassName());
        extras.putString("pid", "other");
        extras.putInt("extra_device_config_type", 13);
        Intent page = route("install_code_add_device", extras);
        assertEquals(InstallCodeAddDeviceActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(13, page.getIntExtra("extra_device_config_type", 0));
    }

    @Test
    public void theSensorGuidesLeadToTheInstallCodePageOfAZigbeeSubDevice() {
        Intent door = new Intent(RuntimeEnvironment.getApplication(), DoorSensorGuideActivity.class).putExtra("devid", "gw-1");
        DoorSensorGuideActivity doorGuide = Robolectric.buildActivity(DoorSensorGuideActivity.class, door).setup().get();
        doorGuide.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(doorGuide).getNextStartedActivity();
        assertEquals(InstallCodeAddDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(13, next.getIntExtra("extra_device_config_type", 0));
        assertEquals("gw-1", next.getStringExtra("devid"));

        Intent motion = new Intent(RuntimeEnvironment.getApplication(), MotionSensorGuideActivity.class).putExtra("devid", "gw-1");
        MotionSensorGuideActivity motionGuide = Robolectric.buildActivity(MotionSensorGuideActivity.class, motion).setup().get();
        motionGuide.findViewById(R.id.btn_next).performClick();
        next = shadowOf(motionGuide).getNextStartedActivity();
        assertEquals(InstallCodeAddDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(13, next.getIntExtra("extra_device_config_type", 0));
    }

    @Test
    public void aScannedInstallCodeGoesToTheResetPageWithItsMacAndCode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstallCodeAddDeviceActivity.class)
                .putExtra("extra_device_config_type", 13).putExtra("devid", "gw-1");
        ActivityController<InstallCodeAddDeviceActivity> controller = Robolectric.buildActivity(InstallCodeAddDeviceActivity.class, intent).setup();
        InstallCodeAddDeviceActivity page = controller.get();
        ScanInstallCodeActivity scanner = Robolectric.buildActivity(ScanInstallCodeActivity.class,
                new Intent().putExtra("extra_device_config_type", 13)).setup().get();

        scanner.dealDecodeMsg("Z:0011223344556677$I:" + INSTALL_CODE);
        Intent reset = shadowOf(page).getNextStartedActivity();
        assertEquals(DeviceResetActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals(13, reset.getIntExtra("linkMode", 0));
        assertEquals("0011223344556677", reset.getStringExtra("macAddress"));
        assertEquals(INSTALL_CODE, reset.getStringExtra("installCode"));
        assertEquals("gw-1", ActivationPrefs.INSTANCE.getDevId());
        assertTrue(page.isFinishing() && scanner.isFinishing());
        controller.destroy();
    }

    @Test
    public void aCodeThatIsNoInstallCodeIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstallCodeAddDeviceActivity.class);
        ActivityController<InstallCodeAddDeviceActivity> controller = Robolectric.buildActivity(InstallCodeAddDeviceActivity.class, intent).setup();
        InstallCodeAddDeviceActivity page = controller.get();
        page.onActivityResult(1001, 1000, new Intent().putExtra("scanResult", "0011223344556677|12345"));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("Sewiser failed identify qrcode title", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        controller.destroy();
    }

    @Test
    public void pairingWithoutAnInstallCodeOpensTheResetPageForTheConfigType() {
        Bundle extras = new Bundle();
        extras.putInt("extra_device_config_type", 13);
        Intent reset = route("config_without_install_code", extras);
        assertEquals(DeviceResetActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals(13, reset.getIntExtra("linkMode", 0));
    }

    @Test
    public void anOfflineHubTakesItsCatalogEntryWithLocalResetTextsToTheApPage() {
        Cloud.reset();
        JSONObject display = new JSONObject();
        display.put("apTip", "Cloud tip");
        JSONObject hub = new JSONObject();
        hub.put("pid", "umbbx66nt7hxajtd");
        hub.put("enableLead", true);
        hub.put("display", display);
        ActivatorCloudApis.publishProduct(hub);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putInt("offline_wn_type", 1);
        assertTrue(RouteManager.openRoute(RouteManager.createRoute(host, "config_offline_to_device_reset").withBundle(extras)));
        shadowOf(Looper.getMainLooper()).idle();

        CategoryLevelThirdBean saved = ActivationPrefs.INSTANCE.getCategoryBean();
        assertEquals("umbbx66nt7hxajtd", saved.getPid());
        assertEquals(host.getString(unnamed.R.string.wiser_offline_basic_hub_reset_1), saved.getDisplay().getApTip());
        assertEquals(host.getString(unnamed.R.string.wiser_offline_basic_hub_reset_2), saved.getDisplay().getApAddBtText());
        assertEquals(1, ActivationPrefs.INSTANCE.getOfflineWnType());
        assertFalse(ActivationPrefs.INSTANCE.getNeedLead());
        Intent ap = shadowOf(host).getNextStartedActivity();
        assertEquals(ApModeWifiShowActivity.class.getName(), ap.getComponent().getClassName());
        assertEquals(2, ap.getIntExtra("linkMode", 0));
    }

    @Test
    public void anOfflineHubMissingFromTheCatalogOpensNothing() {
        Cloud.reset();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putInt("offline_wn_type", 0);
        assertTrue(RouteManager.openRoute(RouteManager.createRoute(host, "config_offline_to_device_reset").withBundle(extras)));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ActivationPrefs.INSTANCE.getCategoryBean());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void askingForTheWifiOfADeviceOpensTheInputPageAndKeepsTheCallback() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TyActivatorWifiOperateService service = ServiceManager.getInstance().findService(TyActivatorWifiOperateService.class.getName());
        service.operateWifi(host, "dev-1", null);
        assertNull(shadowOf(host).getNextStartedActivity());

        ITyWifiOperateCallback callback = new ITyWifiOperateCallback() { };
        service.operateWifi(host, "dev-1", callback);
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(InputWifiActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("dev-1", page.getStringExtra("devId"));
        assertSame(callback, ActivationPrefs.INSTANCE.getWifiCallback());
    }
}
