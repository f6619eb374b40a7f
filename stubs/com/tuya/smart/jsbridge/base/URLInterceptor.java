// Stand-in for the vendor JS-bridge library's URL interceptor (outside code): true takes a URL away
// from the web view.
package com.tuya.smart.jsbridge.base;

public interface URLInterceptor {
    boolean a(String url);
}
