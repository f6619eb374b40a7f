package com.tuya.smart.rnplugin.tyrctpublicmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.cloud.Cloud;

/** The panels' public utilities module, as its React Native package creates it on a panel screen. */
@RunWith(RobolectricTestRunner.class)
public class TYRCTPublicManagerTest {
    private final List<Object> answers = new ArrayList<>();
    private final Callback answer = args -> answers.add(args.length == 0 ? null : args[0]);

    @After
    public void tearDown() {
        Cloud.reset();
    }

    private TYRCTPublicManager moduleOnPanel(String devId) {
        TYRCTSmartPanelActivity panel = Robolectric.buildActivity(TYRCTSmartPanelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TYRCTSmartPanelActivity.class).putExtra("devId", devId)).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onResume(panel);
        return (TYRCTPublicManager) new TYRCTPublicManagerPackage().createNativeModules(context).get(0);
    }

    @Test
    public void aPanelGetsTheTimezoneTipOfItsDeviceAndThePickedListItem() throws Exception {
        Cloud.addUser("49", "ada@example.com", "secret1");
        Cloud.login("49", "ada@example.com", "secret1");
        long homeId = Cloud.createHome("Home", 0, 0, "", Collections.emptyList()).getHomeId();
        DeviceBean plug = new DeviceBean();
        plug.setName("Plug");
        plug.setTimezoneId("Asia/Shanghai");
        plug = Cloud.addDevice(homeId, plug);
        TYRCTPublicManager module = moduleOnPanel(plug.getDevId());
        assertEquals("TYRCTPublicManager", module.getName());

        module.getCurrentHomeUserTimezoneTipString(plug.getDevId(), answer, answer);
        module.getNodeId("no-such-device", answer, answer);
        assertEquals(Arrays.asList("Timers run in the device's time zone (UTC+08:00)", "dev is null"), answers);

        answers.clear();
        module.bottomListDialog(new Items("Low", "High"), "Low", answer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.list_view);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(Collections.singletonList("High"), answers);
        assertTrue(!dialog.isShowing());
    }

    /** A list of texts as React Native hands it to a module. */
    private static final class Items implements ReadableArray {
        private final String[] values;

        Items(String... values) {
            this.values = values;
        }

        @Override public int size() { return values.length; }
        @Override public boolean isNull(int index) { return false; }
        @Override public boolean getBoolean(int index) { throw new UnsupportedOperationException(); }
        @Override public double getDouble(int index) { throw new UnsupportedOperationException(); }
        @Override public int getInt(int index) { throw new UnsupportedOperationException(); }
        @Override public String getString(int index) { return values[index]; }
        @Override public ReadableArray getArray(int index) { throw new UnsupportedOperationException(); }
        @Override public ReadableMap getMap(int index) { throw new UnsupportedOperationException(); }
        @Override public ReadableType getType(int index) { return ReadableType.String; }
    }
}
