/*
 * Plain mutable holder for a camera's title, RTSP URL, id and home id, without validation.
 */
package com.tuya.smart.tuyaconfig.base.model;

public class RtspCameraBean {
    public String title;
    public String rtspUrl;
    public String id;
    public long homeId;
}
