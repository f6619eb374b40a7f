// Stand-in for the vendor SDK's user plugin (PluginManager.service(ITuyaUserAggregationPlugin.class)).
package com.tuya.sdk.user.api;

import com.tuya.sdk.user.model.IUser;

public interface ITuyaUserAggregationPlugin {
    IUser getUserCoreManager();

    ITuyaUserCommonManager getUserCommonManager();

    ITuyaUserDomainManager getUserDomainManager();
}
