/*
 * WebChromeClient for a GZLWebView that reports the first time loading reaches 100% to its
 * listener, and runs HTML5 full-screen video through GZLVideoPlayActivity. The full-screen view is
 * kept in a static field that the activity reads, and hiding is signalled through the SDK event
 * bus.
 */
package com.tuya.smart.gzlminiapp.webview.web;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.tuya.smart.sdk.TuyaSdk;

import unnamed.AnimResources;

public class GZLWebChromeClient extends WebChromeClient {
    public GZLWebView webView;
    public OnWebChromeLoadListener loadListener;
    public boolean pageLoaded;
    public CustomViewCallback customViewCallback;
    /**
     * Static so that GZLVideoPlayActivity can reach it, which means only one full-screen view is
     * held at a time across all instances.
     */
    public static View fullscreenView;

    public GZLWebChromeClient(GZLWebView webView, OnWebChromeLoadListener listener) {
        this.webView = webView;
        this.loadListener = listener;
        pageLoaded = false;
    }

    @Nullable
    @Override
    public View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // WebView is told the custom view is gone, then VideoHiddenEvent is posted so
        // GZLVideoPlayActivity finishes, and the static view is cleared.
        if (fullscreenView != null) {
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
            TuyaSdk.getEventBus().post(new VideoHiddenEvent());
            fullscreenView = null;
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress can reach 100 more than once; pageLoaded makes onPageLoaded fire at most once
        // per client instance.
        if (!pageLoaded && newProgress >= 100) {
            pageLoaded = true;
            if (loadListener != null) {
                loadListener.onPageLoaded();
            }
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // While a custom view is already showing, a new request only tells WebView to hide the
        // current one, and the new view is not shown.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        } else {
            fullscreenView = view;
            customViewCallback = callback;
            Activity activity = null;
            if (webView != null) {
                activity = webView.getActivity();
            }
            // Without an activity, the view and callback are stored but no player screen is
            // opened.
            if (activity != null) {
                Intent intent = new Intent(activity, GZLVideoPlayActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(AnimResources.gzl_video_fade_in, 0);
            }
        }
    }

    public static class VideoHiddenEvent {

    }

    public interface OnWebChromeLoadListener {
        /**
         * pageLoaded
         */
        void onPageLoaded();
    }
}
