// Stand-in for the vendor OS SDK's device facade: hands on to the home SDK stand-in's device.
package com.tuya.sdk.os;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;

public final class TuyaOSDevice {
    private TuyaOSDevice() {
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return TuyaHomeSdk.newDeviceInstance(devId);
    }
}
