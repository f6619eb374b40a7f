// Stand-in for the camera base library's home data helper (outside library): the home SDK's cached
// homes and devices.
package com.tuya.smart.camera.base;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;

public final class HomeDataManagerUtil {
    private HomeDataManagerUtil() {
    }

    public static ITuyaHomeDataManager getDataInstance() {
        return TuyaHomeSdk.getDataInstance();
    }
}
