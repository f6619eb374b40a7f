// Stand-in for the value-added-service module's hosting bean SensorAssociateStatusBean (outside
// code): a sensor of the home, the camera linked to it if any, and whether a camera is linked.
package com.tuya.security.vas.setting.hosting.associate.bean

import com.tuya.smart.sdk.bean.DeviceBean

class SensorAssociateStatusBean(val device: DeviceBean, val ipcDevice: DeviceBean?, val isBind: Boolean)
