// Stand-in for the value-added-service module's hosting bean LocationInfoBean (outside code): the protected location's site information; no member is read yet.
package com.tuya.security.vas.setting.hosting.business.bean;

public class LocationInfoBean {
}
