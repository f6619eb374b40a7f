// Stand-in for the mini-app core library's page renderer (outside code): the WebView that shows one
// page, with its load and reach-bottom listeners.
package com.tuya.smart.gzlminiapp.core.api

import android.webkit.WebView

interface IRenderView {
    fun getWebView(): WebView?
    fun setOnPageLoadListener(listener: OnPageLoadListener?)
    fun setOnReachBottomListener(distance: Int, listener: IOnLoadMoreListener?)
    fun onThemeChanged(isDark: Boolean)

    interface OnPageLoadListener {
        fun onPageLoaded()
        fun onPageLoadFinish() {}
    }
}
