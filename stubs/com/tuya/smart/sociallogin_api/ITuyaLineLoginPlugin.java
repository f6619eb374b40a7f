// Stand-in for the vendor's social log-in API: the LINE plug-in, found through PluginManager.
package com.tuya.smart.sociallogin_api;

public interface ITuyaLineLoginPlugin {
    ITuyaLineLogin getLineLoginInstance();
}
