package com.tuya.smart.gzlminiapp.webview.v8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;
import com.tuya.smart.gzlminiapp.core.app.MiniApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The logic layer's native calls reach the plugins registered at the app's start; the JS callback hears the answer. */
@RunWith(RobolectricTestRunner.class)
public class GZLJSBridgeJavaApiImplTest {
    @Test
    public void aLogicLayerCallReachesThePluginAndItsAnswerGoesBackToTheJsCallback() {
        MiniApp miniApp = new MiniApp("app1");
        GZLJSBridgeJavaApiImpl bridge = new GZLJSBridgeJavaApiImpl(miniApp);
        V8Object jsCallback = (V8Object) V8.getUndefined();

        bridge.callNativeAsync("TYUniPhoneClipboardManager", "setClipboardData", "{\"data\":\"kitchen\"}", jsCallback);
        bridge.callNativeAsync("TYUniPhoneClipboardManager", "getClipboardData", "{}", jsCallback);
        bridge.callNativeAsync("TYUniNoSuchManager", "getClipboardData", "{}", jsCallback);

        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kitchen", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("success:{\"data\":\"kitchen\"}", miniApp.jsAnswers.get(1));
        assertTrue(miniApp.jsAnswers.get(2).startsWith("fail:"));
    }
}
