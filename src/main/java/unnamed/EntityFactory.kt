/*
 * Top-level helpers that build an adapter and a model, and look up a service by its interface's
 * class name.
 */
package unnamed

import com.tuya.security.vas.setting.emergency.business.bean.EmergencyContactBean
import com.tuya.security.vas.setting.ipc.bean.BindVideoCameraBean

fun newBindCameraModel(devices: ArrayList<BindVideoCameraBean>) =
    VideoCloudBindCameraAdapter(devices)

fun newEmergencyContactsModel(type: Int, data: List<EmergencyContactBean>) =
    EmergencyContactsModel(type, data)

/**
 * The cast is unchecked, so a wrong mapping surfaces only where the result is used.
 */
fun <T : com.tuya.smart.api.service.a> getService(
    serviceClass: Class<T>
): T = MicroContext.getServiceManager().findServiceByInterface(serviceClass.name) as T
