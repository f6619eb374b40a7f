/*
 * Hosts a DebugWebView inside a SwipeToLoadLayout so pull-to-refresh can be tried over web
 * content. onCreate inflates the layout, builds the web view and hands it to setupSwipeLayout,
 * then loads a fixed page. It logs contentHeight right after loadUrl and again three seconds
 * later, so the two values can be compared.
 */
package com.tuya.smart.gzlminiapp.core.debug

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.dynamic.resource.DynamicResource
import com.tuya.smart.uispecs.component.SwipeToLoadLayout
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener
import unnamed.LayoutIds
import unnamed.ViewIds

class ScrollTestActivity : AppCompatActivity() {
    lateinit var mSwipeRefreshLayout: SwipeToLoadLayout
    lateinit var webView: DebugWebView

    /**
     * The base context is wrapped by DynamicResource, and getResources reads resources from that
     * wrapped base context.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(DynamicResource.wrapContext(newBase))
    }

    override fun getResources(): Resources {
        return super.getBaseContext().getResources()
    }

    @SuppressLint("all")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_scroll_test)

        mSwipeRefreshLayout = findViewById(ViewIds.swipe_layout_container)

        webView = DebugWebView(this)

        setupSwipeLayout(webView)

        val url = "https://" + "www.baidu.com"
        webView.loadUrl(url)

        L.i("=======webView.contentHeight=", "${webView.contentHeight}")

        // myLooper is non-null here because onCreate runs on the main thread.
        Handler(Looper.myLooper()!!).postDelayed({
            L.i("=======webView.contentHeight=", "${webView.contentHeight}")
        }, 3000)
    }

    /**
     * mSwipeRefreshLayout must already be assigned, as onCreate does first, or the lateinit access
     * throws.
     */
    fun setupSwipeLayout(childView: View) {
        mSwipeRefreshLayout.setRefreshCompleteDelayDuration(1000)
        mSwipeRefreshLayout.isRefreshing = false
        mSwipeRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                val url = "https://" + "www.baidu.com"
                webView.loadUrl(url)
                // Refreshing is cleared as soon as loadUrl returns, not when the page finishes
                // loading.
                mSwipeRefreshLayout.isRefreshing = false
            }
        })
        mSwipeRefreshLayout.isLoadMoreEnabled = false
        mSwipeRefreshLayout.setLoadingMore(false)

        val container = mSwipeRefreshLayout
        // The child is both added to the layout and registered as its target view.
        container.addView(childView)
        mSwipeRefreshLayout.setTargetView(childView)
    }
}
