// Stand-in for the vendor JS-bridge library's native component (outside code): a part of the app that
// the page's host (unnamed.WebViewBridge) hands the bridge actions addressed to its id; `a` carries one
// action out and gives its result.
package com.tuya.smart.jsbridge.base.component;

import unnamed.WebViewBridge;

public interface INativeComponent {
    int getId();

    Object a(WebViewBridge bridgeEngine, int functionId, Object data);
}
