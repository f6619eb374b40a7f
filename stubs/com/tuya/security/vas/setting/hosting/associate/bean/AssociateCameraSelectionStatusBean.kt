// Stand-in for the value-added-service module's hosting bean AssociateCameraSelectionStatusBean (outside
// code): a hosted camera offered to record for a sensor, its link (camera, with the alarm type), whether it
// is chosen, whether it was linked on the server (1) or not (0), and whether its type may be changed.
package com.tuya.security.vas.setting.hosting.associate.bean

import com.tuya.security.vas.setting.hosting.business.bean.CameraStatusBean
import com.tuya.smart.sdk.bean.DeviceBean

class AssociateCameraSelectionStatusBean(
    val device: DeviceBean,
    val camera: CameraStatusBean,
    var isChecked: Boolean,
    val remoteCheckedState: Int,
    val canModifyAlarmType: Boolean
) {
    val isOnline: Boolean get() = device.isOnline == true
}
