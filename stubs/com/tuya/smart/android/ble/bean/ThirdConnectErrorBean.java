// Stand-in for the BLE SDK's third-party connect error bean (outside code): the fields the flows fill.
package com.tuya.smart.android.ble.bean;

import com.tuya.smart.android.ble.api.ConfigErrorBean;

public class ThirdConnectErrorBean {
    public String uuid;
    public String devId;
    public String devName;
    public int errorCode;
    public String errorMsg;
    public ConfigErrorBean extInfo;
}
