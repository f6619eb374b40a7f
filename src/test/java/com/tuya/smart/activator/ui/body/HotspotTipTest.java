package com.tuya.smart.activator.ui.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;

import kotlin.Unit;
import standin.cloud.Cloud;
import standin.device.PairingDevice;
import unnamed.ActivationPrefs;
import unnamed.ServiceManager;
import unnamed.TokenModel;

/** The device-hotspot tip: an offline hub is paired over its hotspot into the home; an EV charger's hotspot leads to its PIN page. */
@RunWith(RobolectricTestRunner.class)
public class HotspotTipTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private long homeId;

    @Before
    public void currentHome() throws Exception {
        Cloud.reset();
        PairingDevice.reset();
        Cloud.addUser("1", "user@example.com", "secret1");
        Cloud.login("1", "user@example.com", "secret1");
        homeId = Cloud.createHome("Home", 0, 0, "", null).getHomeId();
        AbsFamilyService family = ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        family.O1(homeId, "Home");
        PairingDevice.router("HomeNet", "pw12345");
    }

    @After
    public void noPairing() {
        PairingDevice.reset();
        ActivationPrefs.INSTANCE.setOfflineWnType(-1);
        ActivationPrefs.INSTANCE.setCategoryBean(null);
    }

    private ActivityController<WiserWifiHotspotTipActivity> open(int configMode) {
        ActivationPrefs.INSTANCE.setOfflineWnType(configMode);
        String[] token = new String[1];
        new TokenModel(context).requestToken(t -> {
            token[0] = t;
            return Unit.INSTANCE;
        }, null);
        shadowOf(Looper.getMainLooper()).idle();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WiserWifiHotspotTipActivity.Companion.start(host, token[0], "HomeNet", "pw12345");
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(WiserWifiHotspotTipActivity.class, started).setup();
    }

    @Test
    public void anOfflineHubJoinsTheHomeOverItsHotspotAndTheDialogClosesThePage() {
        PairingDevice.enterPairing(PairingDevice.Mode.AP, "uuid-hub", "oa5axm0slgzmqydt", "Hub");
        CategoryLevelThirdBean hub = new CategoryLevelThirdBean();
        hub.setPid("oa5axm0slgzmqydt");
        ActivationPrefs.INSTANCE.setCategoryBean(hub);
        WiserWifiHotspotTipActivity page = open(0).get();
        assertEquals(page.getString(R.string.wiser_offline_wiser_hub_guide_0), ((TextView) page.findViewById(R.id.tv9)).getText().toString());

        page.findViewById(R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<DeviceBean> devices = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        assertEquals("uuid-hub", devices.get(0).getUuid());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void backFromTheWifiSettingsOnTheChargerHotspotOpensThePinPage() {
        ActivityController<WiserWifiHotspotTipActivity> controller = open(2);
        WiserWifiHotspotTipActivity page = controller.get();
        page.findViewById(R.id.mBtNext).performClick();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("EVlink-0042");
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        controller.pause().stop().restart();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WiserEmoEnterPinActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("EVlink-0042", next.getStringExtra("currentSsid"));
        assertEquals("HomeNet", next.getStringExtra("ssid"));
    }
}
