package com.tuya.security

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.tuya.smart.activitypush.AdPushManager
import com.tuya.smart.activitypush.bean.AdBean
import com.tuya.smart.jsbridge.data.WhiteListData
import com.tuya.smart.safety.base.land.LandWebViewActivity
import com.tuya.smart.safety.base.land.LandWebViewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppContextHolder
import unnamed.WebEventCodes
import unnamed.WebViewIds

@RunWith(RobolectricTestRunner::class)
class LandWebViewFragmentTest {

    @After
    fun forgetWhiteList() = AppContextHolder.setWhiteList(null)

    @Test
    fun aWhiteListedPageLoadsWithTheAppsHeadersAndIsToldItIsReadyAnOtherOneLoadsWithoutAndBackWalksThePagesHistory() {
        AppContextHolder.setWhiteList(WhiteListData().apply { include = listOf("help\\.example\\.com") })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = LandWebViewFragment().apply { arguments = bundleOf("Uri" to "https://help.example.com/faq", "Title" to "Help") }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val web = shadowOf(page.webView)
        // The title goes with the address; a trusted page also gets the app's language and headers.
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.startsWith("https://help.example.com/faq?_ty_navTitle=Help&lang="))
        assertTrue(web.lastAdditionalHttpHeaders.containsKey("tuya-extra-info"))
        // Once loaded, the trusted https page is told that the bridge is ready.
        web.webViewClient.onPageFinished(page.webView, "https://help.example.com/faq")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(web.lastEvaluatedJavascript, web.lastEvaluatedJavascript.startsWith("window.TuyaWebView && window.TuyaWebView.fireEvent && window.TuyaWebView.fireEvent('TuyaWebViewReady', '{\\'version\\':\\'1.0.0\\'"))

        page.webPresenter.eventDispatcher.dispatch(WebViewIds.webview_component, WebViewIds.webview_load_url_action, "https://other.example.org/x")
        assertEquals("https://other.example.org/x", web.lastLoadedUrl)
        assertTrue(web.lastAdditionalHttpHeaders.isNullOrEmpty())

        web.pushEntryToHistory("https://help.example.com/faq")
        web.pushEntryToHistory("https://help.example.com/faq/wifi")
        val before = page.webView.copyBackForwardList().currentIndex
        assertTrue(page.onBackPressed())
        assertEquals(before - 1, page.webView.copyBackForwardList().currentIndex)
    }

    @Test
    fun anAdsLinkOpensTheWebScreenOnItsPageAndTheCloseButtonLeavesIt() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AdPushManager.openAdLink(host, AdBean().apply { url = "https://example.com/offer" })
        val screen = Robolectric.buildActivity(LandWebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val page = screen.supportFragmentManager.findFragmentById(android.R.id.content) as LandWebViewFragment
        assertTrue(shadowOf(page.webView).lastLoadedUrl, shadowOf(page.webView).lastLoadedUrl.startsWith("https://example.com/offer"))
        page.closeButton.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun leavingThePageAndComingBackShowsItAgain() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = LandWebViewFragment().apply { arguments = bundleOf("Uri" to "https://example.com/a") }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Leaving the page destroys its view; coming back builds it again.
        activity.supportFragmentManager.beginTransaction().detach(page).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull("the web view is back on the page", page.webView.parent)
        assertTrue(shadowOf(page.webView).lastLoadedUrl, shadowOf(page.webView).lastLoadedUrl.startsWith("https://example.com/a"))
    }

    @Test
    fun theLoadingViewGoesAwayOnceThePageHasLoaded() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = LandWebViewFragment().apply { arguments = bundleOf("Uri" to "https://example.com/a", "enablePageLoading" to true) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val web = shadowOf(page.webView)
        val loading = page.requireView().findViewById<View>(WebEventCodes.tuya_web_loading)!!

        web.webViewClient.onPageStarted(page.webView, "https://example.com/a", null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, loading.visibility)
        web.webViewClient.onPageFinished(page.webView, "https://example.com/a")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, loading.visibility)
    }
}
