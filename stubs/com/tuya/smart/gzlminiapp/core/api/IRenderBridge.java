// Stand-in for the mini-app core library's render bridge contract (outside code): the logic layer's
// messages to one page's web view, and the answers to the page's own calls.
package com.tuya.smart.gzlminiapp.core.api;

public interface IRenderBridge {
    void handlerRender(int webviewId, Object value);

    void handlerRenderCallback(int callbackId, Object value);
}
