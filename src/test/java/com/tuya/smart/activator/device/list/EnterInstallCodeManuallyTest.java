package com.tuya.smart.activator.device.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ViewIds;

/** Typing the MAC and install code by hand: the boxes are joined and upper-cased, and only whole hex codes go on. */
@RunWith(RobolectricTestRunner.class)
public class EnterInstallCodeManuallyTest {
    private static final int[] MAC = {ViewIds.et_mac_1, ViewIds.et_mac_2, ViewIds.et_mac_3, ViewIds.et_mac_4};
    private static final int[] CODE = {ViewIds.et_line_1_address_1, ViewIds.et_line_1_address_2, ViewIds.et_line_1_address_3,
            ViewIds.et_line_2_address_1, ViewIds.et_line_2_address_2, ViewIds.et_line_2_address_3,
            ViewIds.et_line_3_address_1, ViewIds.et_line_3_address_2, ViewIds.et_line_3_address_3};

    private static EnterInstallCodeManuallyActivity page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterInstallCodeManuallyActivity.class)
                .putExtra("extra_device_config_type", 13);
        return Robolectric.buildActivity(EnterInstallCodeManuallyActivity.class, intent).setup().get();
    }

    private static void type(EnterInstallCodeManuallyActivity page, int[] boxes, String text) {
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) page.findViewById(boxes[i])).setText(text.substring(4 * i, Math.min(text.length(), 4 * i + 4)));
        }
    }

    @Test
    public void aWholeMacAndCodeGoToTheResetPageUpperCased() {
        EnterInstallCodeManuallyActivity page = page();
        type(page, MAC, "00112233aabbccdd");
        type(page, CODE, "0123456789abcdef0123456789ABCDEF0123");
        page.findViewById(ViewIds.status_light_option).performClick();
        Intent reset = shadowOf(page).getNextStartedActivity();
        assertEquals(DeviceResetActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals(13, reset.getIntExtra("linkMode", 0));
        assertEquals("00112233AABBCCDD", reset.getStringExtra("macAddress"));
        assertEquals("0123456789ABCDEF0123456789ABCDEF0123", reset.getStringExtra("installCode"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aShortCodeIsRefusedAndCancellingGoesBackToTheScanner() {
        EnterInstallCodeManuallyActivity page = page();
        type(page, MAC, "00112233aabbccdd");
        type(page, CODE, "0123456789abcdef0123456789ABCDEF01");
        page.findViewById(ViewIds.status_light_option).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(1002, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }
}
