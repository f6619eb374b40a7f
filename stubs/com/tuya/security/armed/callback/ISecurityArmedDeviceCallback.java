// Stand-in for the security SDK's result callback of the arming device page (outside code): told when the
// user has confirmed a change there.
package com.tuya.security.armed.callback;

public interface ISecurityArmedDeviceCallback {
    void onComplete();
}
