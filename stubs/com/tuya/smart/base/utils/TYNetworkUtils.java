// Stand-in for the base library's network helper: whether the phone has a working connection.
package com.tuya.smart.base.utils;

import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.sdk.TuyaBaseSdk;

public final class TYNetworkUtils {
    private TYNetworkUtils() {
    }

    /** Whether the phone is connected, so that the cloud can be reached. */
    public static boolean a() {
        return NetworkUtil.networkAvailable(TuyaBaseSdk.getApplication());
    }
}
