// Stand-in for the camera SDK's model of an incoming doorbell call; its type is "doorbell" for a
// doorbell press (null is taken as one).
package com.tuya.smart.android.camera.sdk.bean;

public class TYDoorBellCallModel {
    private String type;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
