package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.cloud.Cloud;

/** A device's panel, opened as the device list opens it, shows the device's data points and changes them. */
@RunWith(RobolectricTestRunner.class)
public class DevicePanelPresenterTest {

    @After
    public void tearDown() {
        Cloud.reset();
    }

    @Test
    public void thePanelShowsAndSwitchesTheLampsDataPoint() throws Exception {
        Cloud.startSession(Cloud.addUser("49", "ada@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", Collections.emptyList()).getHomeId();
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Hall lamp");
        lamp.setIsOnline(true);
        Map<String, Object> dps = new LinkedHashMap<>();
        dps.put("1", false);
        lamp.setDps(dps);
        String devId = Cloud.addDevice(homeId, lamp).getDevId();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();

        AbsPanelCallerService panelCaller = ServiceLocator.findService(AbsPanelCallerService.class.getName());
        panelCaller.goPanel(list, lamp);
        Intent opened = shadowOf(list).getNextStartedActivity();
        ActivityController<TYRCTSmartPanelActivity> controller = Robolectric.buildActivity(TYRCTSmartPanelActivity.class, opened).setup();
        TYRCTSmartPanelActivity panel = controller.get();
        TextView shown = panel.findViewById(R.id.panel_dps);
        assertEquals("{\"1\":false}", shown.getText().toString());

        List<String> errors = new ArrayList<>();
        panel.presenter.send("{\"1\":true}", new IResultCallback() {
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

        // The lamp is switched off at its own button: the panel hears it.
        TuyaHomeSdk.deviceReports(devId, "{\"1\":false}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"1\":false}", shown.getText().toString());
        controller.pause().stop().destroy();
    }
}
