// Stand-in for the vendor SDK's device-share plug-in, found through PluginManager.
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceShare;

public interface ITuyaDeviceSharePlugin {
    ITuyaHomeDeviceShare getShareInstance();
}
