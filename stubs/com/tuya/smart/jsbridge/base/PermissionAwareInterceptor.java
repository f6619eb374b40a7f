// Stand-in for the vendor JS-bridge library's permission host (outside code): the screen that asks
// the user for the permissions a page requests.
package com.tuya.smart.jsbridge.base;

public interface PermissionAwareInterceptor {
}
