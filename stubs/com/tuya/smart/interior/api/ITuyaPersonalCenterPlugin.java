// Stand-in for the vendor SDK's personal-center plugin (PluginManager.service(ITuyaPersonalCenterPlugin.class)):
// the push settings and the message instance (do-not-disturb periods), registered by SdkPlugins.
package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.ITuyaPush;

public interface ITuyaPersonalCenterPlugin {
    ITuyaPush getPushInstance();

    com.tuya.smart.sdk.api.ITuyaMessage getMessageInstance();
}
