// Stand-in for the vendor SDK's user plugin (PluginManager.service(ITuyaUserPlugin.class)): gives the
// SDK's user API, the one TuyaHomeSdk.getUserInstance() returns.
package com.tuya.smart.interior.api;

import com.tuya.smart.android.user.api.IBaseUser;

public interface ITuyaUserPlugin {
    IBaseUser getUserInstance();
}
