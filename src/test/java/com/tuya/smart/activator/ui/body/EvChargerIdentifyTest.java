package com.tuya.smart.activator.ui.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.activator.result.success.activity.BindSuccessActivity;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.scan.activity.ScanInstallCodeActivity;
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

import java.time.Duration;
import java.util.List;

import standin.cloud.Cloud;
import standin.device.PairingDevice;
import unnamed.ServiceManager;

/** Identifying an EV charger by its serial number binds it to the current home; its QR step scans the serial number. */
@RunWith(RobolectricTestRunner.class)
public class EvChargerIdentifyTest {
    private static final String PID = "f3cwmgynbs1jx2of";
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
    }

    @After
    public void noCharger() {
        PairingDevice.reset();
    }

    /** Types the serial number on its page and opens the identify page it leads to. */
    private ActivityController<WiserEmoIdentifyProgressActivity> identify(String serial) {
        Intent intent = new Intent().putExtra("pid", PID);
        WiserEmoEnterSerialNumActivity enter = Robolectric.buildActivity(WiserEmoEnterSerialNumActivity.class,
                intent.setClassName("x", WiserEmoEnterSerialNumActivity.class.getName())).setup().get();
        ((EditText) enter.findViewById(R.id.edit_num)).setText(serial);
        enter.findViewById(R.id.tv_next).performClick();
        Intent next = shadowOf(enter).getNextStartedActivity();
        ActivityController<WiserEmoIdentifyProgressActivity> page = Robolectric.buildActivity(WiserEmoIdentifyProgressActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void aChargerThatIsOnJoinsTheHomeAndTheSuccessPageOpens() throws Exception {
        PairingDevice.enterPairing(PairingDevice.Mode.THIRD, "SN0042", PID, "Charger");
        ActivityController<WiserEmoIdentifyProgressActivity> controller = identify("SN0042");
        WiserEmoIdentifyProgressActivity page = controller.get();
        assertEquals(page.getString(R.string.wiser_emo_identification_successful), ((TextView) page.findViewById(R.id.tv_status)).getText().toString());
        List<DeviceBean> devices = Cloud.home(homeId).getDeviceList();
        assertEquals("SN0042", devices.get(0).getUuid());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BindSuccessActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
    }

    @Test
    public void anUnknownSerialNumberShowsTheFailure() throws Exception {
        ActivityController<WiserEmoIdentifyProgressActivity> controller = identify("SN9999");
        WiserEmoIdentifyProgressActivity page = controller.get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.cv_failed).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.cv_progress).getVisibility());
        assertEquals(0, Cloud.home(homeId).getDeviceList().size());
        assertNull(shadowOf(page).getNextStartedActivity());
        controller.destroy();
    }

    /** Taps Next on the QR step and reads the code with the scan page its route opens. */
    private static void scan(WiserEmoGuideTwoActivity step, String code) {
        step.findViewById(R.id.tvNext).performClick();
        Intent opened = shadowOf(step).getNextStartedActivity();
        assertEquals(ScanInstallCodeActivity.class.getName(), opened.getComponent().getClassName());
        ScanInstallCodeActivity scanner = Robolectric.buildActivity(ScanInstallCodeActivity.class, opened).setup().get();
        scanner.dealDecodeMsg(code);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void theQrStepScansTheChargersCodeAndItsSerialNumberGoesToActivation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity catalog = Robolectric.buildActivity(Activity.class).setup().get();
        WiserEmoGuideOneActivity.Launcher.launch(catalog, PID);
        WiserEmoGuideOneActivity one = Robolectric.buildActivity(WiserEmoGuideOneActivity.class, shadowOf(catalog).getNextStartedActivity()).setup().get();
        one.findViewById(R.id.tvNext).performClick();
        ActivityController<WiserEmoGuideTwoActivity> controller = Robolectric.buildActivity(WiserEmoGuideTwoActivity.class, shadowOf(one).getNextStartedActivity()).setup();
        WiserEmoGuideTwoActivity step = controller.get();

        scan(step, "https://example.com/charger?model=x");
        assertEquals("Wiser emo failed identify qrcode title", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(step).getNextStartedActivity());

        scan(step, "https://example.com/ev/cpid=SN0042");
        Intent activation = shadowOf(step).getNextStartedActivity();
        assertEquals(WiserEmoActivatorActivity.class.getName(), activation.getComponent().getClassName());
        assertEquals("SN0042", activation.getStringExtra("serialNum"));
        assertEquals(PID, activation.getStringExtra("pid"));
        controller.destroy();
    }
}
