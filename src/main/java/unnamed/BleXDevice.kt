/*
 * Reads the device's meta map: one check is true when an "ext_module_in" entry exists, the other
 * when it equals a given status.
 */
package unnamed

import com.tuya.smart.sdk.bean.DeviceBean

fun DeviceBean.isBleXDevice(): Boolean {
    return meta?.get("ext_module_in") != null
}

fun DeviceBean.isBleXDeviceWithStatus(status: Int): Boolean {
    return meta?.get("ext_module_in") == status
}
