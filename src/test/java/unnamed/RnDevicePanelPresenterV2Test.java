package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.react.bridge.WritableMap;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaOtaPlugin;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.cloud.Cloud;

/**
 * A PowerTag 14A product's panel, opened as the device list opens it, first asks to turn the
 * product's automatic firmware update on; once it is on, the panel shows and changes the data points.
 */
@RunWith(RobolectricTestRunner.class)
public class RnDevicePanelPresenterV2Test {

    @After
    public void tearDown() {
        Cloud.reset();
    }

    private static ActivityController<TYRCTSmartPanelActivity> open(DeviceBean device) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        AbsPanelCallerService panelCaller = ServiceLocator.findService(AbsPanelCallerService.class.getName());
        panelCaller.goPanel(list, device);
        Intent opened = shadowOf(list).getNextStartedActivity();
        ActivityController<TYRCTSmartPanelActivity> controller = Robolectric.buildActivity(TYRCTSmartPanelActivity.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static int autoUpgrade(String devId) {
        List<Integer> state = new ArrayList<>();
        PluginManager.service(ITuyaOtaPlugin.class).newOTAServiceInstance(devId).getAutoUpgradeSwitchState(new ITuyaDataCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                state.add(result);
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return state.get(0);
    }

    /** A PowerTag 14A meter, switched off, in a new home of a signed-in user. */
    private static DeviceBean meterInANewHome() throws Exception {
        Cloud.startSession(Cloud.addUser("49", "ada@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", Collections.emptyList()).getHomeId();
        DeviceBean tag = new DeviceBean();
        tag.setName("Meter");
        tag.setProductId("xw9lijgq");
        tag.setUi("xw9lijgq_1.0.2");
        tag.setIsOnline(true);
        Map<String, Object> dps = new LinkedHashMap<>();
        dps.put("1", false);
        tag.setDps(dps);
        Cloud.addDevice(homeId, tag);
        return tag;
    }

    @Test
    public void thePanelAsksForAutomaticUpdateThenShowsAndSwitchesTheDataPoint() throws Exception {
        DeviceBean tag = meterInANewHome();
        String devId = tag.getDevId();

        ActivityController<TYRCTSmartPanelActivity> first = open(tag);
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Automatic firmware update", shadowOf(prompt).getTitle().toString());
        assertEquals("", ((TextView) first.get().findViewById(R.id.panel_dps)).getText().toString());
        assertNull(first.get().presenter);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, autoUpgrade(devId));
        first.pause().stop().destroy();

        ShadowAlertDialog.reset();
        ActivityController<TYRCTSmartPanelActivity> controller = open(tag);
        TYRCTSmartPanelActivity panel = controller.get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        TextView shown = panel.findViewById(R.id.panel_dps);
        assertEquals("{\"1\":false}", shown.getText().toString());

        List<String> errors = new ArrayList<>();
        panel.presenterV2.send("{\"1\":true}", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                errors.add(code);
            }

            @Override
            public void onSuccess() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), errors);
        assertEquals(true, Cloud.device(devId).getDps().get("1"));
        assertEquals("{\"1\":true}", shown.getText().toString());

        TuyaHomeSdk.deviceReports(devId, "{\"1\":false}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"1\":false}", shown.getText().toString());

        // The panel's script asks for the device as a React Native map.
        WritableMap info = panel.presenterV2.getDevInfo();
        assertEquals("Meter", info.getString("name"));
        assertEquals(false, info.getMap("dps").getBoolean("1"));
        controller.pause().stop().destroy();
    }

    @Test
    public void cancellingTheAutomaticUpdatePromptStillShowsThePanel() throws Exception {
        DeviceBean tag = meterInANewHome();

        ActivityController<TYRCTSmartPanelActivity> controller = open(tag);
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"1\":false}", ((TextView) controller.get().findViewById(R.id.panel_dps)).getText().toString());
        controller.pause().stop().destroy();
    }
}
