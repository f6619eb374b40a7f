/*
 * Translates a discovered device's connection type into the activation mode enum, one branch per
 * known type, and logs the chosen mode before returning it.
 */
package unnamed

import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum

fun toActiveMode(bean: TyDiscoverDeviceData): TyDeviceActiveModeEnum {
    // Any deviceType not listed falls to the else branch, so an unknown type is treated as
    // SINGLE_BLE rather than failing.
    val result = when (bean.deviceType) {
        DeviceConnectionType.SINGLE_BLE -> TyDeviceActiveModeEnum.SINGLE_BLE
        DeviceConnectionType.BLE_WIFI -> TyDeviceActiveModeEnum.BLE_WIFI
        DeviceConnectionType.MESH_GW -> TyDeviceActiveModeEnum.MESH_GW
        DeviceConnectionType.SIGMESH_SUB -> TyDeviceActiveModeEnum.SIGMESH_SUB
        DeviceConnectionType.MESH_SUB -> TyDeviceActiveModeEnum.MESH_SUB
        DeviceConnectionType.ZIGBEE_SUB -> TyDeviceActiveModeEnum.ZIGBEE_SUB
        DeviceConnectionType.MULT_BLE -> TyDeviceActiveModeEnum.MULT_BLE
        DeviceConnectionType.MULT_MODE -> TyDeviceActiveModeEnum.MULT_MODE
        DeviceConnectionType.LIGHTNING -> TyDeviceActiveModeEnum.LIGHTNING
        DeviceConnectionType.BLE_WIFI_BLE_FIRST -> TyDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST
        DeviceConnectionType.BLE_CAT1 -> TyDeviceActiveModeEnum.BLE_CAT1
        else -> TyDeviceActiveModeEnum.SINGLE_BLE
    }
    // Logs every result, including fallbacks, which makes an unexpected SINGLE_BLE traceable.
    Logger.logDebug("getActiveMode = $result")
    return result
}
