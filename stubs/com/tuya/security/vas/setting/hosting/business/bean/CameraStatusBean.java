// Stand-in for the value-added-service module's hosting bean CameraStatusBean (outside code): a camera linked to a sensor.
package com.tuya.security.vas.setting.hosting.business.bean;

public class CameraStatusBean {
    /** The camera's device id. */
    public String entityId;
    /** What the camera records for the sensor's alarm: 1 an image, 2 a video (cloud storage). */
    public int type;
}
