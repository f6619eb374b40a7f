// Stand-in for the value-added-service module's hosting bean SensorBean (outside code): a sensor and the cameras that record for it (actionInfos).
package com.tuya.security.vas.setting.hosting.business.bean;

import java.util.List;

public class SensorBean {
    public String deviceId;
    public List<CameraStatusBean> actionInfos;
}
