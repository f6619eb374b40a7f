// Stand-in for the web container's network proxy hook: a proxy that the web view's requests may
// be routed through. The app sets none; its caller only holds one.
package com.tuyasmart.stencil.component.webview.connect;

public interface NetWorkProxyInterface {
}
