package com.tuya.smart.activator.ui.body.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.activator.ui.body.R;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceCameraConfigActivity;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.cloud.Cloud;
import unnamed.ServiceManager;

/** The APN step of a cellular device's pairing: the APN settings go on with a pairing token of the current home. */
@RunWith(RobolectricTestRunner.class)
public class ApnInfoInputTest {

    @After
    public void noCloud() {
        Cloud.reset();
    }

    private static void waitFor(DeviceCameraConfigActivity page) throws InterruptedException {
        for (int i = 0; i < 100 && page.getApnInfo() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theApnSettingsGoOnWithAPairingTokenAndOverlongOnesAreRefused() throws Exception {
        Cloud.addUser("1", "user@example.com", "secret1");
        Cloud.login("1", "user@example.com", "secret1");
        long homeId = Cloud.createHome("Home", 0, 0, "", Collections.singletonList("Kitchen")).getHomeId();
        AbsFamilyService family = ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        family.O1(homeId, "Home");

        DeviceCameraConfigActivity page = Robolectric.buildActivity(DeviceCameraConfigActivity.class).setup().get();
        EditText name = page.findViewById(R.id.et_apn_name);
        View confirm = page.findViewById(R.id.tvConfirm);
        assertFalse(confirm.isEnabled());

        name.setText("internet.example");
        ((EditText) page.findViewById(R.id.et_apn_username)).setText(new String(new char[50]).replace('\0', 'u'));
        confirm.performClick();
        TextView tip = page.findViewById(R.id.tv_apn_check_tip);
        assertEquals(page.getString(R.string.ty_activator_apn_input_check_tip), tip.getText().toString());
        assertNull(page.getApnInfo());

        ((EditText) page.findViewById(R.id.et_apn_username)).setText("me");
        ((EditText) page.findViewById(R.id.et_apn_pwd)).setText("pw");
        confirm.performClick();
        waitFor(page);
        String info = page.getApnInfo();
        assertTrue(info, info.startsWith("\"u\":\"me\",\"a\":\"internet.example\",\"p\":\"pw\",\"t\":\""));
        assertTrue(info.length() > "\"u\":\"me\",\"a\":\"internet.example\",\"p\":\"pw\",\"t\":\"\"".length());
    }
}
