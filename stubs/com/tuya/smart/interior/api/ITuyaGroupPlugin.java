// Stand-in for the vendor SDK's group plugin (PluginManager.service(ITuyaGroupPlugin.class)).
package com.tuya.smart.interior.api;

import com.tuya.smart.interior.device.ITuyaGroupCache;
import com.tuya.smart.sdk.api.ITuyaGroup;

public interface ITuyaGroupPlugin {
    ITuyaGroupCache getGroupCacheInstance();

    ITuyaGroup newGroupInstance(long groupId);
}
