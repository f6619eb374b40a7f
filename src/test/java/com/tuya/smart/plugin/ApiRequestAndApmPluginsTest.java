package com.tuya.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.android.universal.base.TYPluginResult;
import com.tuya.smart.plugin.tyuniapirequestmanager.TYUniAPIRequestManager;
import com.tuya.smart.plugin.tyuniapirequestmanager.bean.AtopBean;
import com.tuya.smart.plugin.tyuniapirequestmanager.bean.SuccessResult;
import com.tuya.smart.plugin.tyuniapmmanager.TYUniAPMManager;
import com.tuya.smart.plugin.tyuniapmmanager.bean.TrackEventBean;
import com.tuya.smart.plugin.tyunicode.bean.TYUniPluginError;
import com.tuya.smart.statapi.StatService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.cloud.Cloud;
import unnamed.MicroServiceManager;
import unnamed.UniContext;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestAndApmPluginsTest {

    @Before
    public void signIn() {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
    }

    @After
    public void tearDown() {
        MicroServiceManager.registerInstance(StatService.class.getName(), null);
    }

    @Test
    public void atopRequestAnswersWithTheCloudsJsonOrTheCloudsError() {
        TYUniAPIRequestManager plugin = new TYUniAPIRequestManager(new UniContext(RuntimeEnvironment.getApplication()));
        AtopBean bean = new AtopBean();
        bean.api = "tuya.m.location.add";
        bean.postData = Map.of("name", "Cabin");
        List<TYPluginResult> ok = new ArrayList<>();
        List<TYPluginResult> failed = new ArrayList<>();
        plugin.apiRequestByAtop(bean, r -> ok.add(r), failed::add);

        bean.api = "m.not.served";
        plugin.apiRequestByAtop(bean, r -> ok.add(r), failed::add);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ok.size());
        assertEquals("Cabin", JSON.parseObject(((SuccessResult) ok.get(0).data).data).getString("name"));
        assertEquals(1, failed.size());
        assertFalse(failed.get(0).success);
        assertEquals(TYUniPluginError.ATOP_REQUEST_ERROR.getErrorCode(), failed.get(0).errorCode);
        assertTrue(failed.get(0).errorMsg.contains("API_NOT_SERVED"));
    }

    @Test
    public void trackEventGoesToTheRegisteredStatService() {
        List<String> tracked = new ArrayList<>();
        MicroServiceManager.registerInstance(StatService.class.getName(), new StatService() {
            @Override
            public void v1(String eventId, Map<String, String> params) {
            }

            @Override
            public void onEvent(String eventId) {
            }

            @Override
            public void trackEvent(String identifier, Map<String, Object> attributes, Map<String, Object> infos) {
                tracked.add(identifier + attributes);
            }
        });
        TrackEventBean bean = new TrackEventBean();
        bean.identifier = "panel_open";
        bean.attributes = Map.of("pid", "p1");
        List<TYPluginResult> results = new ArrayList<>();
        new TYUniAPMManager(new UniContext(RuntimeEnvironment.getApplication())).trackEvent(bean, results::add, results::add);

        assertEquals(List.of("panel_open{pid=p1}"), tracked);
        assertTrue(results.get(0).success);
    }
}
