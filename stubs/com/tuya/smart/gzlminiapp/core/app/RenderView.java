// Stand-in for the mini-app core library's page renderer (outside code): the app's GZLWebView for one
// page, with its JS bridge (GZLJsBridgeWeb, under that name); when the WebView finishes loading the
// bridge script is injected and the page is reported loaded, and it is reported finished once the
// page says it is laid out.
package com.tuya.smart.gzlminiapp.core.app;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tuya.smart.gzlminiapp.webview.web.GZLJsBridgeWeb;
import com.tuya.smart.gzlminiapp.webview.web.GZLWebView;

import com.tuya.smart.gzlminiapp.core.api.IOnLoadMoreListener;
import com.tuya.smart.gzlminiapp.core.api.IRenderView;

public class RenderView implements IRenderView {
    private final GZLWebView webView;
    private final String pagePath;
    private OnPageLoadListener listener;

    public RenderView(Context context, MiniApp miniApp, int pageId, String pagePath) {
        this.pagePath = pagePath;
        webView = new GZLWebView(context, pageId, () -> {
            if (listener != null) {
                listener.onPageLoadFinish();
            }
        });
        GZLJsBridgeWeb bridge = new GZLJsBridgeWeb(webView);
        bridge.setMiniApp(miniApp);
        webView.setJsBridge(bridge);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(bridge, "GZLJsBridgeWeb");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                bridge.injectJSBridge();
                if (listener != null) {
                    listener.onPageLoaded();
                }
            }
        });
    }

    public String getPagePath() {
        return pagePath;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void setOnPageLoadListener(OnPageLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnReachBottomListener(int distance, IOnLoadMoreListener listener) {
    }

    @Override
    public void onThemeChanged(boolean isDark) {
    }
}
