// Stand-in for the value-added-service module's hosting bean CameraStatusBean (outside code): a camera linked to a sensor; no member is read yet.
package com.tuya.security.vas.setting.hosting.business.bean;

public class CameraStatusBean {
}
