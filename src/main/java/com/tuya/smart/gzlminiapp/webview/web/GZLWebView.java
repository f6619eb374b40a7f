package com.tuya.smart.gzlminiapp.webview.web;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.webkit.WebView;

/** The web view that renders one mini-app page, inside the activity that shows the page. */
public class GZLWebView extends WebView {
    public GZLWebView(Context context) {
        super(context);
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
