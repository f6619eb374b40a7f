package com.tuya.smart.gzlminiapp.webview.web;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.webkit.WebView;

/**
 * The web view that renders one mini-app page, inside the activity that shows the page. Once the
 * framework's view script is in, the page's constants, texts and theme are injected through its
 * JS bridge; once the page is laid out, onAttached runs.
 */
public class GZLWebView extends WebView {
    private int pageId;
    private boolean released;
    private GZLJsBridgeWeb jsBridge;
    private Runnable onAttached;

    public GZLWebView(Context context) {
        super(context);
    }

    public GZLWebView(Context context, int pageId, Runnable onAttached) {
        super(context);
        this.pageId = pageId;
        this.onAttached = onAttached;
    }

    public int getPageId() {
        return pageId;
    }

    public GZLJsBridgeWeb getJsBridge() {
        return jsBridge;
    }

    public void setJsBridge(GZLJsBridgeWeb jsBridge) {
        this.jsBridge = jsBridge;
    }

    public boolean isReleased() {
        return released;
    }

    @Override
    public void destroy() {
        released = true;
        super.destroy();
    }

    public void onFrameworkJsInjected() {
        if (jsBridge != null) {
            jsBridge.injectGZLCommonJs();
            jsBridge.injectJsWithLanguageString();
            jsBridge.injectJsWithThemeString();
        }
    }

    public void onPageAttached() {
        if (onAttached != null) {
            onAttached.run();
        }
    }

    /** The activity the view is shown in, or null. */
    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
