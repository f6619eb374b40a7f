package com.tuya.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.tuya.android.universal.base.TYPluginResult;
import com.tuya.smart.plugin.tyuniappinfomanager.TYUniAppInfoManager;
import com.tuya.smart.plugin.tyuniappinfomanager.bean.AppInfo;
import com.tuya.smart.plugin.tyuniphonecallmanager.TYUniPhoneCallManager;
import com.tuya.smart.plugin.tyuniphonecallmanager.bean.PhoneCallBean;
import com.tuya.smart.plugin.tyuniphoneclipboardmanager.TYUniPhoneClipboardManager;
import com.tuya.smart.plugin.tyuniphoneclipboardmanager.bean.ClipboradDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import unnamed.KeyValueStore;
import unnamed.MiniAppManager;
import unnamed.UniContext;

@RunWith(RobolectricTestRunner.class)
public class PhoneUtilityPluginsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void clipboardTextSetByTheJsApiIsReadBack() {
        TYUniPhoneClipboardManager plugin = new TYUniPhoneClipboardManager(new UniContext(app));
        ClipboradDataBean bean = new ClipboradDataBean();
        bean.data = "living room";
        List<TYPluginResult> results = new ArrayList<>();
        plugin.setClipboardData(bean, results::add, results::add);
        plugin.getClipboardData(r -> results.add(r), results::add);

        assertEquals(2, results.size());
        assertTrue(results.get(1).success);
        assertEquals("living room", ((ClipboradDataBean) results.get(1).data).data);
    }

    @Test
    public void phoneCallOpensTheDialerAndFailsWithoutContext() {
        PhoneCallBean bean = new PhoneCallBean();
        bean.phoneNumber = "5551234";
        List<TYPluginResult> results = new ArrayList<>();
        new TYUniPhoneCallManager(new UniContext(app)).makePhoneCall(bean, results::add, results::add);

        Intent dial = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5551234", dial.getDataString());
        assertTrue(results.get(0).success);

        new TYUniPhoneCallManager(new UniContext(null)).makePhoneCall(bean, results::add, results::add);
        assertFalse(results.get(1).success);
        assertEquals(-1, results.get(1).errorCode);
    }

    @Test
    public void appInfoConstantsComeFromTheAppAndTheStoredPanelSettings() {
        KeyValueStore.put("fonts_icon_name", "{\"light\":\"e601\"}");
        KeyValueStore.put("panel_common_config", "{\"theme\":\"dark\"}");
        long before = System.currentTimeMillis() / 1000;
        TYUniAppInfoManager plugin = (TYUniAppInfoManager) MiniAppManager.getInstance().createPlugin("TYUniAppInfoManager", new UniContext(app));

        AppInfo info = plugin.getConstants();
        assertEquals(app.getPackageName(), info.bundleId);
        // No icon-font service is registered: the stored map is handed on.
        assertEquals("{\"light\":\"e601\"}", info.iconfontNameMap);
        assertEquals("{\"theme\":\"dark\"}", info.panelCommonConfig);
        assertTrue(info.timestamp >= before && info.timestamp <= System.currentTimeMillis() / 1000);
    }
}
