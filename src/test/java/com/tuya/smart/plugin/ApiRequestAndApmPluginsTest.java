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
import com.tuya.smart.stat.StatServiceImpl;
import com.tuya.smart.statapi.StatService;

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
import unnamed.ServiceLocator;
import unnamed.UniContext;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestAndApmPluginsTest {

    @Before
    public void signIn() {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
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
    public void trackEventGoesToTheAppsStatService() {
        StatServiceImpl stats = ServiceLocator.findService(StatService.class.getName());
        TrackEventBean bean = new TrackEventBean();
        bean.identifier = "panel_open";
        bean.attributes = Map.of("pid", "p1");
        List<TYPluginResult> results = new ArrayList<>();
        new TYUniAPMManager(new UniContext(RuntimeEnvironment.getApplication())).trackEvent(bean, results::add, results::add);

        assertEquals("panel_open{pid=p1}", stats.events().get(stats.events().size() - 1).toString());
        assertTrue(results.get(0).success);
    }
}
