package com.tuya.smart.gzlminiapp.webview.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.gzlminiapp.core.app.MiniApp;
import com.tuya.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.tuya.smart.gzlminiapp.core.view.GZLActivity;
import com.tuya.smart.gzlminiapp.core.view.GZLInnerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import unnamed.MiniAppLauncher;
import unnamed.MiniAppManager;
import unnamed.ViewIds;

/** A mini-app page's web view: its bridge injects the page's scripts, hands its calls on and draws what it is sent. */
@RunWith(RobolectricTestRunner.class)
public class GZLJsBridgeWebTest {

    @Test
    public void thePageBridgeInjectsScriptsAndCarriesMessagesBothWays() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("miniAppId", "bridgeApp");
        bundle.putString("extraId", "bridgeDev");
        MiniAppInfo info = new MiniAppInfo();
        info.setMiniProgramId("bridgeApp");
        info.setEntryPagePath("pages/index/index");
        MiniAppLauncher.INSTANCE.launch(host, bundle, null, info);
        Intent next = shadowOf(host).getNextStartedActivity();
        GZLActivity page = Robolectric.buildActivity(GZLActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        GZLInnerFragment fragment = (GZLInnerFragment) page.getSupportFragmentManager().findFragmentById(ViewIds.container);
        GZLWebView webView = (GZLWebView) fragment.getRenderView().getWebView();
        GZLJsBridgeWeb bridge = webView.getJsBridge();
        ShadowWebView shadow = shadowOf(webView);

        // the page's JS: the framework's view script is in, then the page is laid out
        bridge.onFrameworkViewJSInjected();
        ShadowLooper.idleMainLooper();
        assertTrue(shadow.getLastLoadedUrl().contains("addTuyaAppThemeStyle('"));
        bridge.onAttachedPage();
        bridge.invokeWebView("{\"tap\":1}");
        MiniApp miniApp = MiniAppManager.getInstance().getMiniApp("bridgeApp", "bridgeDev");
        assertTrue(bridge.isFirstRendered());
        assertTrue(miniApp.isPageAttached(webView.getPageId()));
        assertEquals(webView.getPageId() + ":{\"tap\":1}", miniApp.renderMessages.get(0));

        bridge.handlerRender(webView.getPageId(), "{\"firstTimeRender\":true}");
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:window.gzlJSBridge.handler({\"firstTimeRender\":true}, window.gzlHandlerBack(" + webView.getPageId() + "))",
                shadow.getLastEvaluatedJavascript());
    }
}
