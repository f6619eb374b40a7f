/*
 * Shows one URL in a web view with JavaScript turned off. newInstance stores the URL in the
 * fragment arguments under "url". onViewCreated reads it back, sets default clients on the web
 * view and loads the page.
 */
package com.tuya.security.vas.setting.alarm_platform.policy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import com.tuya.smart.jsbridge.view.TuyaWebview
import com.tuyasmart.stencil.base.fragment.BaseFragment
import unnamed.BundleFactory
import unnamed.LayoutResources3
import unnamed.ViewIds

class WebFragment : BaseFragment() {

    override fun getPageName(): String {
        return WebFragment::class.java.simpleName
    }

    companion object {
        /**
         * Keeping the URL in the arguments means it survives when the system recreates the
         * fragment.
         */
        fun newInstance(url: String?): WebFragment {
            return WebFragment().apply {
                arguments = BundleFactory.bundleOf("url" to url)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutResources3.vas_armed_alarm_fragment_web, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null URL or missing arguments loads an empty page.
        val url = arguments?.getString("url") ?: "about:blank"
        view.findViewById<TuyaWebview>(ViewIds.wv).let {
            with(it.settings) {
                javaScriptEnabled = false
            }
            it.webChromeClient = WebChromeClient()
            // A plain WebViewClient keeps link navigation inside this view rather than handing it
            // to an external browser.
            it.webViewClient = WebViewClient()
            it.loadUrl(url)
        }
    }
}
