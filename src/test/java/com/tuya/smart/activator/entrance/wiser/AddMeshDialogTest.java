package com.tuya.smart.activator.entrance.wiser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.cloud.Cloud;
import standin.device.PairingDevice;
import unnamed.MeshIds;
import unnamed.ServiceManager;

/** A found SIG mesh light is added: the home gets its SIG mesh, the light joins it, and its id goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class AddMeshDialogTest {

    @Test
    public void aFoundSigMeshLightJoinsTheHomesMeshAndIsReturned() throws Exception {
        Cloud.reset();
        Cloud.addUser("1", "user@example.com", "secret1");
        Cloud.login("1", "user@example.com", "secret1");
        long homeId = Cloud.createHome("Home", 0, 0, "", Collections.singletonList("Kitchen")).getHomeId();
        ((AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName())).O1(homeId, "Home");

        SigMeshSearchDeviceBean light = new SigMeshSearchDeviceBean();
        light.setMacAdress("DC:23:4D:00:00:01");
        light.setProductId("sigpid01".getBytes(StandardCharsets.US_ASCII));
        PairingDevice.enterPairing(PairingDevice.Mode.MESH, "DC:23:4D:00:00:01", "sigpid01", "Ceiling light");
        ActivityController<Activity> caller = Robolectric.buildActivity(Activity.class).setup();
        AddMeshDialogActivity.startAddMeshDevice(caller.get(), JSON.toJSONString(Collections.singletonList(JSON.toJSONString(light))), 0, "cfg-mesh", 9, "sigmesh");
        ShadowActivity.IntentForResult started = shadowOf(caller.get()).getNextStartedActivityForResult();
        assertEquals(9, started.requestCode);

        ActivityController<AddMeshDialogActivity> dialog = Robolectric.buildActivity(AddMeshDialogActivity.class, started.intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, TuyaHomeSdk.getDataInstance().getHomeBean(homeId).getSigMeshList().size());
        DeviceBean added = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId).get(0);
        assertEquals("Ceiling light", added.getName());
        assertEquals(TuyaHomeSdk.getDataInstance().getHomeBean(homeId).getSigMeshList().get(0).getMeshId(), added.getMeshId());
        MeshAddDeviceBean row = dialog.get().adapter.devices.get(0);
        assertEquals(MeshNewAddDeviceAdapter.STATUS_SUCCEEDED, row.getType());
        assertEquals("Ceiling light", row.getDeviceId());

        TextView complete = dialog.get().findViewById(MeshIds.btn_complete);
        assertEquals(dialog.get().getString(unnamed.MeshStrings.complete_submit), complete.getText().toString());
        complete.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog.get()).getResultCode());
        Intent result = shadowOf(dialog.get()).getResultIntent();
        assertEquals(Collections.singletonList(added.getDevId()), JSON.parseArray(result.getStringExtra("success_data"), String.class));
        assertEquals("cfg-mesh", result.getStringExtra("config_id"));
        dialog.destroy();
        caller.destroy();
        PairingDevice.reset();
    }

    /** Of two lights only one is pairing: at the timeout the other fails, the added one stays added. */
    @Test
    public void aLightThatNeverAnswersFailsAtTheTimeoutWhileTheAddedOneStaysAdded() throws Exception {
        Cloud.reset();
        Cloud.addUser("1", "user@example.com", "secret1");
        Cloud.login("1", "user@example.com", "secret1");
        long homeId = Cloud.createHome("Home", 0, 0, "", Collections.singletonList("Kitchen")).getHomeId();
        ((AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName())).O1(homeId, "Home");
        List<String> found = new ArrayList<>();
        for (String mac : new String[]{"DC:23:4D:00:00:01", "DC:23:4D:00:00:02"}) {
            SigMeshSearchDeviceBean light = new SigMeshSearchDeviceBean();
            light.setMacAdress(mac);
            light.setProductId("sigpid01".getBytes(StandardCharsets.US_ASCII));
            found.add(JSON.toJSONString(light));
        }
        PairingDevice.enterPairing(PairingDevice.Mode.MESH, "DC:23:4D:00:00:01", "sigpid01", "Hall spot");
        ActivityController<Activity> caller = Robolectric.buildActivity(Activity.class).setup();
        AddMeshDialogActivity.startAddMeshDevice(caller.get(), JSON.toJSONString(found), 0, "cfg-mesh", 9, "sigmesh");
        ActivityController<AddMeshDialogActivity> dialog = Robolectric.buildActivity(AddMeshDialogActivity.class,
                shadowOf(caller.get()).getNextStartedActivityForResult().intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(101));

        List<MeshAddDeviceBean> rows = dialog.get().adapter.devices;
        assertEquals(MeshNewAddDeviceAdapter.STATUS_SUCCEEDED, rows.get(0).getType());
        assertEquals("Hall spot", rows.get(0).getDeviceId());
        assertEquals(MeshNewAddDeviceAdapter.STATUS_FAILED, rows.get(1).getType());
        assertEquals("DC:23:4D:00:00:02", rows.get(1).getMac());
        dialog.get().findViewById(MeshIds.btn_complete).performClick();
        DeviceBean added = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId).get(0);
        Intent result = shadowOf(dialog.get()).getResultIntent();
        assertEquals(Collections.singletonList(added.getDevId()), JSON.parseArray(result.getStringExtra("success_data"), String.class));
        // Not every light was added, so the dialog does not report a full success.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog.get()).getResultCode());
        dialog.destroy();
        caller.destroy();
        PairingDevice.reset();
    }
}
