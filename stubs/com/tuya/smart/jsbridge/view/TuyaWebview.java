// Stand-in for the vendor JS-bridge library's web view (outside code): a plain WebView; a wrapped
// JavaScript interface object is added like any other.
package com.tuya.smart.jsbridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class TuyaWebview extends WebView {
    public TuyaWebview(Context context) {
        super(context);
    }

    public TuyaWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void v(Object object, String name) {
        addJavascriptInterface(object, name);
    }
}
