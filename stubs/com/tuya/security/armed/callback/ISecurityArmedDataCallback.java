// Stand-in for the security SDK's data callback (outside code): the host supplies the home being armed,
// its locally known armed mode (0 when unknown) and its device ids.
package com.tuya.security.armed.callback;

import java.util.List;

public interface ISecurityArmedDataCallback {
    long getHomeId();

    int getArmedMode();

    List<String> getDeviceIds();
}
