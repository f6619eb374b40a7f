// Stand-in for the vendor SDK's BlueMeshBean: a home's BLE mesh network (called members only).
package com.tuya.smart.sdk.bean;

public class BlueMeshBean {
    private String meshId;
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }
}
