// Stand-in for the security SDK's result callback of the arming mode page (outside code): told when the
// user has confirmed a change there.
package com.tuya.security.armed.callback;

public interface ISecurityArmedModeCallback {
    void onComplete();
}
