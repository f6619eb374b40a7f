package com.tuya.smart.activator.ui.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.tuya.smart.activator.ui.body.ui.activity.DeviceMobileScanConfigActivity;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActivationPrefs;

/** The outdoor camera guide: two steps, then the pairing page of the camera's pairing mode. */
@RunWith(RobolectricTestRunner.class)
public class OutdoorCameraGuideTest {

    @After
    public void noDevice() {
        ActivationPrefs.INSTANCE.setDevId(null);
    }

    private static WiserOutdoorIPCGuideActivity guide(int linkMode, String gwId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WiserOutdoorIPCGuideActivity.Companion.start(host, linkMode, gwId);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(WiserOutdoorIPCGuideActivity.class, started).setup().get();
    }

    @Test
    public void aSubDeviceCameraGoesThroughBothStepsToTheResetPageUnderItsGateway() {
        WiserOutdoorIPCGuideActivity page = guide(13, "gw1");
        TextView next = page.findViewById(R.id.tvGuideNext);
        assertEquals("1/2", ((TextView) page.findViewById(R.id.tvGuideStep)).getText().toString());
        next.performClick();
        assertEquals("2/2", ((TextView) page.findViewById(R.id.tvGuideStep)).getText().toString());
        assertNull(shadowOf(page).getNextStartedActivity());
        next.performClick();
        Intent reset = shadowOf(page).getNextStartedActivity();
        assertEquals(DeviceResetActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals(13, reset.getIntExtra("linkMode", -1));
        assertEquals("gw1", ActivationPrefs.INSTANCE.getDevId());
        assertTrue(page.isFinishing());
    }

    @Test
    public void skippingTheGuideOfAnNbCameraOpensTheQrScanPairing() {
        WiserOutdoorIPCGuideActivity page = guide(10, null);
        page.findViewById(R.id.tvGuideSkip).performClick();
        Intent scan = shadowOf(page).getNextStartedActivity();
        assertEquals(DeviceMobileScanConfigActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(10, scan.getIntExtra("linkMode", -1));
    }
}
