// Stand-in for the BLE SDK's entry object: the home that new BLE devices join (the signed-in
// user's first home in the cloud stand-in).
package com.tuya.sdk.ble.core.open;

import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

import standin.cloud.Cloud;

public enum TuyaBleManager {
    INSTANCE;

    public long getHomeId() {
        try {
            List<HomeBean> homes = Cloud.homes();
            return homes.isEmpty() ? 0 : homes.get(0).getHomeId();
        } catch (Cloud.Refusal notSignedIn) {
            return 0;
        }
    }
}
