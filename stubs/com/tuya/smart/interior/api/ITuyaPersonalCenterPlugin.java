// Stand-in for the vendor SDK's personal-center plugin (PluginManager.service(ITuyaPersonalCenterPlugin.class)).
package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.ITuyaPush;

public interface ITuyaPersonalCenterPlugin {
    ITuyaPush getPushInstance();
}
