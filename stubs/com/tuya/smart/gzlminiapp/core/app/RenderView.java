// Stand-in for the mini-app core library's page renderer (outside code): a plain WebView for one
// page; the page is reported loaded when the WebView finishes loading.
package com.tuya.smart.gzlminiapp.core.app;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tuya.smart.gzlminiapp.core.api.IOnLoadMoreListener;
import com.tuya.smart.gzlminiapp.core.api.IRenderView;

public class RenderView implements IRenderView {
    private final WebView webView;
    private final String pagePath;
    private OnPageLoadListener listener;

    public RenderView(Context context, String pagePath) {
        this.pagePath = pagePath;
        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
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
