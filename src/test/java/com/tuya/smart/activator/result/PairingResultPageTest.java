package com.tuya.smart.activator.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.activator.result.success.activity.BindSuccessActivity;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.cloud.Cloud;
import standin.device.PairingDevice;
import unnamed.ActivatorBuilder;
import unnamed.ActivatorResultManager;
import unnamed.ActivatorService;
import unnamed.DeviceResultCache;
import unnamed.ResId;
import unnamed.ServiceManager;

/** The pairing result page: a device paired over Wi-Fi is listed, put in the room the user ticks, and the pairing hears the outcome. */
@RunWith(RobolectricTestRunner.class)
public class PairingResultPageTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private long homeId;
    private long kitchenId;
    private final List<String> heard = new ArrayList<>();
    private ActivityController<BindSuccessActivity> resultPage;

    @Before
    public void homeWithAKitchen() throws Exception {
        Cloud.reset();
        PairingDevice.reset();
        Cloud.addUser("1", "user@example.com", "secret1");
        Cloud.login("1", "user@example.com", "secret1");
        homeId = Cloud.createHome("Home", 0, 0, "", Collections.singletonList("Kitchen")).getHomeId();
        kitchenId = Cloud.home(homeId).getRooms().get(0).getRoomId();
        AbsFamilyService family = ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        family.O1(homeId, "Home");
        PairingDevice.router("HomeNet", "pw12345");
    }

    @After
    public void clear() {
        if (resultPage != null) {
            resultPage.destroy();
        }
        PairingDevice.reset();
        DeviceResultCache.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pairs a plug in EZ mode and opens the result page the way the pairing pages do. */
    private BindSuccessActivity pairAndOpenResultPage() {
        PairingDevice.enterPairing(PairingDevice.Mode.EZ, "uuid-plug", "pid-plug", "Plug");
        DeviceBean[] bound = new DeviceBean[1];
        ActivatorService.INSTANCE.getActiveManager().startActive(new ActivatorBuilder().setContext(context)
                .setSsid("HomeNet").setPassword("pw12345").setActiveMode(TyDeviceActiveModeEnum.EZ)
                .setListener(new ITyDeviceActiveListener() {
                    @Override public void onFind(String devId) { }
                    @Override public void onBind(String devId) { }
                    @Override public void onActiveSuccess(DeviceBean deviceBean) { bound[0] = deviceBean; }
                    @Override public void onActiveError(TyDeviceActiveErrorBean errorBean) { }
                    @Override public void onActiveLimited(TyDeviceActiveLimitBean limitBean) { }
                }));
        idle();
        assertNotNull(bound[0]);

        Activity pairingPage = Robolectric.buildActivity(Activity.class).setup().get();
        ActivatorResultManager.INSTANCE.reportActivationResult(Collections.singletonList(bound[0]), new ArrayList<>());
        ActivatorResultManager.INSTANCE.navigateToSuccess(pairingPage, 0, false);
        ActivatorResultManager.INSTANCE.addResultListener((isPanelOpen, failed) -> heard.add("closed, failed " + failed));
        Intent started = shadowOf(pairingPage).getNextStartedActivity();
        assertEquals(BindSuccessActivity.class.getName(), started.getComponent().getClassName());
        resultPage = Robolectric.buildActivity(BindSuccessActivity.class, started).setup();
        idle();
        return resultPage.get();
    }

    private String deviceOf(long roomId) throws Exception {
        return Cloud.room(roomId).getDeviceList().isEmpty() ? null : Cloud.room(roomId).getDeviceList().get(0).getName();
    }

    @Test
    public void thePairedDeviceGoesToTheTickedRoomAndThePairingHearsTheEnd() throws Exception {
        BindSuccessActivity page = pairAndOpenResultPage();
        assertEquals("Plug", ((TextView) page.findViewById(ResId.tv_dev_name)).getText().toString());
        TextView complete = page.findViewById(ResId.tvComplete);
        assertEquals(page.getString(unnamed.ResString.ty_splash_skip_ad), complete.getText().toString());

        TextView kitchen = page.findViewById(ResId.tvTag);
        assertEquals("Kitchen", kitchen.getText().toString());
        kitchen.performClick();
        assertEquals(page.getString(unnamed.ResString.done), complete.getText().toString());

        complete.performClick();
        idle();
        assertTrue(page.isFinishing());
        assertEquals("Plug", deviceOf(kitchenId));
        assertEquals("Plug", TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId).get(0).getName());
        assertEquals(Collections.singletonList("closed, failed []"), heard);
    }

    @Test
    public void aRoomThatCannotBeSetIsReportedAsFailedAndThePageClosesOnConfirm() throws Exception {
        BindSuccessActivity page = pairAndOpenResultPage();
        ((TextView) page.findViewById(ResId.tvTag)).performClick();
        Cloud.removeRoom(homeId, kitchenId);

        page.findViewById(ResId.tvComplete).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(!page.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(page.isFinishing());
        String devId = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId).get(0).getDevId();
        assertEquals(Collections.singletonList("closed, failed [" + devId + "]"), heard);
    }

    @Test
    public void aHubPanelOpensTheBridgeImportAndThePowerTagPagesByRoute() {
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("gwId", "gw-1");
        extras.putString("devIds", "tag-1,tag-2");
        assertTrue(unnamed.RouteManager.openRoute(unnamed.RouteManager.createRoute(panel, "philipsImportDevice").withBundle(extras)));
        Intent importPage = shadowOf(panel).getNextStartedActivity();
        assertEquals(com.tuya.smart.activator.bind.success.ihc.WiserImportDevicesSelectActivity.class.getName(), importPage.getComponent().getClassName());
        assertEquals("gw-1", importPage.getStringExtra("devId"));
        assertEquals("philips hue", importPage.getStringExtra("type"));
        assertTrue(importPage.getBooleanExtra("fromPanel", false));

        assertTrue(unnamed.RouteManager.openRoute(unnamed.RouteManager.createRoute(panel, "pteConfiguration").withBundle(extras)));
        Intent pte = shadowOf(panel).getNextStartedActivity();
        assertEquals(WiserPTEConfigurationActivity.class.getName(), pte.getComponent().getClassName());
        assertEquals("tag-1,tag-2", pte.getStringExtra("devIds"));
    }
}
