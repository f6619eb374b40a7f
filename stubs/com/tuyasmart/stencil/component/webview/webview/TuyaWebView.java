// Stand-in for the stencil web container's hybrid web view (outside code): a WebView that keeps the
// app's bridge plugins in a unnamed.BridgeObjectRegistry and hands them the page's calls. A page calls
// window.TuyaWebViewBridge.call(plugin name, action, arguments, call id) (names of this stand-in's
// own: the app names no page-side entry); the call runs on the main thread, and the
// plugin's answer goes back to the page through unnamed.WebViewCallContext. The view's pause,
// resume, scroll and destroy reach every plugin through the registry; each load follows the pages'
// cache mode.
package com.tuyasmart.stencil.component.webview.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import unnamed.BridgeObjectRegistry;
import unnamed.WebViewCacheManager;
import unnamed.WebViewCallContext;
import unnamed.WebViewPlugin;

public class TuyaWebView extends WebView {
    private final BridgeObjectRegistry registry;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public TuyaWebView(Context context) {
        super(context);
        registry = new BridgeObjectRegistry(context, this);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "TuyaWebViewBridge");
    }

    /** A page's call to a bridge plugin; a plugin that is unknown, paused or declines the action answers an error. */
    @JavascriptInterface
    public void call(final String objName, final String action, final String args, final String callId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                WebViewCallContext callContext = new WebViewCallContext(TuyaWebView.this, action, callId);
                Object plugin = registry.get(objName);
                if (!(plugin instanceof WebViewPlugin) || !((WebViewPlugin) plugin).enabled
                        || !((WebViewPlugin) plugin).shouldHandle(action, args, callContext)) {
                    callContext.onError();
                }
            }
        });
    }

    /** Each load follows the cache mode (unnamed.WebViewCacheManager, 0: no cache). */
    @Override
    public void loadUrl(String url) {
        getSettings().setCacheMode(WebViewCacheManager.getInstance().getCacheMode() == 0 ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
        super.loadUrl(url);
    }

    @Override
    public void onPause() {
        super.onPause();
        registry.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        registry.resume();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        registry.onViewportChanged(l, t, oldl, oldt);
    }

    @Override
    public void destroy() {
        registry.destroy();
        super.destroy();
    }
}
