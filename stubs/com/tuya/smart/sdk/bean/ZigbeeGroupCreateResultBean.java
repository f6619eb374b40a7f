// Stand-in for the vendor SDK's answer to adding devices to (or removing them from) a Zigbee group:
// the devices that failed and each one's error code.
package com.tuya.smart.sdk.bean;

import java.util.List;
import java.util.Map;

public class ZigbeeGroupCreateResultBean {
    private List<String> failure;
    private Map<String, Integer> errorCode;

    public List<String> getFailure() { return failure; }
    public void setFailure(List<String> failure) { this.failure = failure; }
    public Map<String, Integer> getErrorCode() { return errorCode; }
    public void setErrorCode(Map<String, Integer> errorCode) { this.errorCode = errorCode; }
}
