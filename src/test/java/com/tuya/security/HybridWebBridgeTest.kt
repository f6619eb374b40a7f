package com.tuya.security

import android.app.Activity
import android.os.Looper
import com.tuyasmart.stencil.component.webview.webview.TuyaWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class HybridWebBridgeTest {

    @Test
    fun aPagesCallReachesItsBridgePluginWhichActsAndAnswersThePage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = shadowOf(TuyaWebView(activity))
        val bridge = page.getJavascriptInterface("TuyaWebViewBridge") as TuyaWebView

        bridge.call("ToastJsBridge", "toast", URLEncoder.encode("{\"message\":\"Saved\",\"duration\":1}", "utf-8"), "7")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())

        bridge.call("WebViewCacheBridge", "isTuyaWebViewCacheEnabled", "{}", "8")
        shadowOf(Looper.getMainLooper()).idle()
        val answer = page.lastEvaluatedJavascript
        assertTrue(answer, answer.contains("fireEvent(\"isTuyaWebViewCacheEnabled\"") && answer.contains("\\\"enabled\\\":\\\"true\\\"") && answer.endsWith("\"8\");"))
    }

    @Test
    fun aPageThatTurnsTheCacheOnFindsItOn() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = shadowOf(TuyaWebView(activity))
        val bridge = page.getJavascriptInterface("TuyaWebViewBridge") as TuyaWebView

        bridge.call("WebViewCacheBridge", "setTuyaWebViewCacheEnabled", "{\"enabled\":true}", "9")
        bridge.call("WebViewCacheBridge", "isTuyaWebViewCacheEnabled", "{}", "10")
        shadowOf(Looper.getMainLooper()).idle()
        val answer = page.lastEvaluatedJavascript
        assertTrue(answer, answer.contains("\\\"enabled\\\":\\\"true\\\"") && answer.endsWith("\"10\");"))
    }
}
