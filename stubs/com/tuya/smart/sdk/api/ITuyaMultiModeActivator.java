// Stand-in for the vendor SDK's multi-mode activator (only the Zigbee sub-device change is called).
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.MultiModeActivatorBean;

public interface ITuyaMultiModeActivator {
    void changeZigBeeSubToOldModel(MultiModeActivatorBean bean, IResultCallback callback);
}
