// Stand-in for the dynamic router library's UriInterceptor: looks at a parsed route before it is opened.
package com.tuya.smart.dynamicrouter;

public interface UriInterceptor {
    /** Returns true when the interceptor handled the route and it goes no further. */
    boolean intercept(UriBuilder builder);
}
