// Stand-in for the Zigbee gateway module's service (outside code): the arming screen tells it the
// home's online state (s1) and armed mode (t1). Looked up by class name; nothing registers one here.
package com.tuya.smart.homearmed.zigbee.api;

import com.tuya.smart.api.service.MallServiceApi;

import unnamed.ZigBeeArmedMode;
import unnamed.ZigBeeOnlineState;

public abstract class ZigBeeService extends MallServiceApi {
    public abstract void s1(ZigBeeOnlineState state);

    public abstract void t1(ZigBeeArmedMode mode);
}
