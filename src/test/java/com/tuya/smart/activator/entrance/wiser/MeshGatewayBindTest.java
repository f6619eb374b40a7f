package com.tuya.smart.activator.entrance.wiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.BlueMeshBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.List;

import standin.cloud.Cloud;
import standin.device.PairingDevice;
import unnamed.ServiceManager;

/** A found mesh gateway opens its bind dialog: the home gets a mesh first, and the added gateway goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class MeshGatewayBindTest {

    private long homeId;
    private ActivityController<Activity> caller;

    /** Opens the bind dialog for a found mesh gateway in a new home that has no mesh yet. */
    private ActivityController<AddMeshGwDialogActivity> openTheDialogInAHomeWithoutMesh() throws Exception {
        Cloud.reset();
        Cloud.addUser("1", "user@example.com", "secret1");
        Cloud.login("1", "user@example.com", "secret1");
        homeId = Cloud.createHome("Home", 0, 0, "", Collections.singletonList("Kitchen")).getHomeId();
        ((AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName())).O1(homeId, "Home");

        SearchDeviceBean gateway = new SearchDeviceBean();
        gateway.setMacAdress("AA:BB:CC:DD:EE:01");
        gateway.setVendorId(0x1008);
        DeviceScanConfigBean config = new DeviceScanConfigBean();
        config.setDeviceConfigId("cfg-mesh-gw");
        config.setData(Collections.singletonList(JSON.toJSONString(gateway)));
        PairingDevice.router("HomeWifi", "wifi-pass");
        caller = Robolectric.buildActivity(Activity.class).setup();
        AddMeshGwDialogActivity.gotoAddMeshDeviceActivity(caller.get(), "HomeWifi", "wifi-pass", config, 7);
        ShadowActivity.IntentForResult started = shadowOf(caller.get()).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);

        return Robolectric.buildActivity(AddMeshGwDialogActivity.class, started.intent).setup();
    }

    @Test
    public void aHomeWithoutMeshGetsOneAndTheBoundGatewayIsReturned() throws Exception {
        PairingDevice.enterPairing(PairingDevice.Mode.EZ, "gw-uuid-1", "pid-mesh-gw", "Mesh gateway");
        ActivityController<AddMeshGwDialogActivity> dialog = openTheDialogInAHomeWithoutMesh();
        shadowOf(Looper.getMainLooper()).idle();
        List<BlueMeshBean> meshes = TuyaHomeSdk.getDataInstance().getHomeBean(homeId).getMeshList();
        assertEquals(1, meshes.size());
        assertTrue(meshes.get(0).getCode().startsWith("tymesh"));
        MeshGwBindDeviceDialogFragment bindPage = (MeshGwBindDeviceDialogFragment) dialog.get().fragments.values().iterator().next();
        assertEquals(meshes.get(0).getCode(), bindPage.getArguments().getString("INTENT_CONFIG_MESH_NAME"));
        assertEquals("HomeWifi", bindPage.getArguments().getString("INTENT_CONFIG_DEV_SSID"));

        // The gateway in pairing mode joins the router with the credentials and registers in the home.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mesh gateway", TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId).get(0).getName());
        assertTrue(dialog.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog.get()).getResultCode());
        Intent result = shadowOf(dialog.get()).getResultIntent();
        assertEquals(TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId).get(0).getDevId(), result.getStringExtra("devId"));
        assertEquals("cfg-mesh-gw", result.getStringExtra("config_id"));
        dialog.destroy();
        caller.destroy();
        PairingDevice.reset();
    }

    @Test
    public void beforeTheGatewayIsInPairingModeTheDialogWaitsOnTheBindPage() throws Exception {
        ActivityController<AddMeshGwDialogActivity> dialog = openTheDialogInAHomeWithoutMesh();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.get().fragments.values().iterator().next() instanceof MeshGwBindDeviceDialogFragment);
        assertFalse(dialog.get().isFinishing());
        dialog.destroy();
        caller.destroy();
        PairingDevice.reset();
    }
}
