// Stand-in for the vendor SDK's user common-configuration manager.
package com.tuya.sdk.user.api;

import com.tuya.smart.android.user.api.ICommonConfigCallback;

public interface ITuyaUserCommonManager {
    void getCommonServices(ICommonConfigCallback callback);
}
