// Stand-in for the BLE SDK's snapshot of all data points a device last reported.
package com.tuya.sdk.ble.core.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class BLEDpResponseBean {
    public String devId;
    public Map<String, Object> dps = new LinkedHashMap<>();
}
