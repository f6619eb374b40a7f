// Stand-in for the BLE SDK's third-party connect info bean (outside code): what the SDK hands a flow
// before connect or activation.
package com.tuya.smart.android.ble.bean;

import java.util.Map;

public class ThirdConnectInfoBean {
    public String address;
    public int deviceType;
    public String devId;
    public String uuid;
    public String productId;
    public Map<String, Object> activatorParams;
    public ExInfo exInfo = new ExInfo();

    public static class ExInfo {
        public boolean directly;
        public boolean isForce;
    }
}
