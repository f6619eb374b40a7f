// Stand-in for the vendor JS-bridge library's web screen (outside code): only the time (ms) at which a
// web page was last asked for, which the page client logs against.
package com.tuya.smart.jsbridge.base.webview;

public class WebViewActivity {
    public static long b;
}
