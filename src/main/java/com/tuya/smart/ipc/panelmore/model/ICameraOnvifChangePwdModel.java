package com.tuya.smart.ipc.panelmore.model;

import java.util.Map;

/** Sends the camera a new ONVIF password. */
public interface ICameraOnvifChangePwdModel {
    void changePassword(Map<String, String> requestBuilder);
}
