package com.tuya.sdk.bluetooth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Bluetooth runtime permissions: asked for only while one of them is missing. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsUtilsTest {

    @Test
    public void requestsOnlyWhileAPermissionIsMissing() {
        Application app = RuntimeEnvironment.getApplication();
        String[] perms = {PermissionsUtils.BLUETOOTH_SCAN_PERMISSION, PermissionsUtils.BLUETOOTH_CONNECT_PERMISSION};
        shadowOf(app).grantPermissions(PermissionsUtils.BLUETOOTH_SCAN_PERMISSION);
        assertTrue(PermissionsUtils.shouldRequestPermissions(app, perms));
        shadowOf(app).grantPermissions(PermissionsUtils.BLUETOOTH_CONNECT_PERMISSION);
        assertFalse(PermissionsUtils.shouldRequestPermissions(app, perms));
    }
}
