// Stand-in for the vendor SDK's activator plugin (PluginManager.service(ITuyaDeviceActivatorPlugin.class)).
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.IActivator;
import com.tuya.smart.home.sdk.api.ITuyaDeviceActivator;

public interface ITuyaDeviceActivatorPlugin {
    IActivator getActivator();

    ITuyaDeviceActivator getActivatorInstance();
}
