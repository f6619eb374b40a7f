package com.tuya.smart.gzlminiapp.tuyasmart.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.gzlminiapp.core.app.MiniApp;
import com.tuya.smart.gzlminiapp.core.callback.IApiResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TuyaMiniAppPipeLineTest {

    private final List<String> replies = new ArrayList<>();

    private final IApiResultCallback<String> callback = new IApiResultCallback<String>() {
        @Override
        public void onFailure(String result, String message) {
            replies.add("fail " + result);
        }

        @Override
        public void onSuccess(String result, String message) {
            replies.add("success " + result);
        }
    };

    @Test
    public void aJsCallReachesThePluginRegisteredAtTheAppsStart() {
        assertTrue(LauncherApplicationAgent.getInstance().getRanPipelines().contains(TuyaMiniAppPipeLine.class.getName()));
        MiniApp miniApp = new MiniApp("app1");

        miniApp.callApiAsync("app1", "TYUniPhoneClipboardManager", "setClipboardData", "{\"data\":\"kitchen\"}", "0", callback);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kitchen", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        miniApp.callApiAsync("app1", "TYUniPhoneClipboardManager", "getClipboardData", null, "0", callback);
        assertEquals("success {\"data\":\"kitchen\"}", replies.get(1));
    }

    @Test
    public void anUnknownServiceOrMethodFailsWithoutReachingAPlugin() {
        MiniApp miniApp = new MiniApp("app1");
        miniApp.callApiAsync("app1", "TYUniNoSuchManager", "setClipboardData", "{}", "0", callback);
        miniApp.callApiAsync("app1", "TYUniPhoneClipboardManager", "noSuchMethod", "{}", "0", callback);

        assertEquals(2, replies.size());
        for (String reply : replies) {
            assertTrue(reply, reply.startsWith("fail "));
            assertEquals(-1, JSON.parseObject(reply.substring(5)).getIntValue("errorCode"));
        }
    }

    @Test
    public void openingAPanelFromAMiniAppFailsWithoutADeviceId() {
        new MiniApp("app1").callApiAsync("app1", "TYUniPanelManager", "pushRNPanel", "{\"deviceId\":\"\"}", "0", callback);

        assertTrue(replies.get(0).startsWith("fail "));
        assertEquals(20001, JSON.parseObject(replies.get(0).substring(5)).getIntValue("errorCode"));
    }
}
